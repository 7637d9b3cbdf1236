package com.oppo.speechassist.helper.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.info.Forecast;
import com.oppo.speechassist.engine.info.ForecastDetail;
import com.oppo.standin.weather.WeatherStockServer;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final WeatherStockServer server =
            new WeatherStockServer(new File("stubs/data/weather-feed.txt"), new File("stubs/data/stocks.txt"));

    @Before
    public void startServer() throws Exception {
        server.start();
        WeatherHelper.cache.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void cityCodeIsFoundAfterTheClearListSuffixesAreCut() {
        WeatherHelper helper = new WeatherHelper(app);
        assertEquals("101280601", helper.findCityCode("广东省深圳市"));
        assertEquals("101010100", helper.findCityCode("北京"));
        assertNull(helper.findCityCode("火星"));
    }

    @Test
    public void domesticFeedIsParsedAndTheAskedDayIsSummarised() {
        assertEquals(0, new WeatherHelper(app).loadCityWeather("北京", "101010100"));
        assertEquals(1, WeatherHelper.getWeatherType("北京"));
        assertEquals(0, WeatherHelper.countDaysBetween("北京", null));
        assertEquals(2, WeatherHelper.countDaysBetween("北京", day(2)));
        assertEquals(-1, WeatherHelper.countDaysBetween("北京", day(9)));
        assertEquals("北京明天天气：阴，最高气温2度，最低气温-8度，西北风4级。",
                WeatherHelper.buildWeatherSummary("北京", day(1), app));
        assertEquals("北京今天天气：晴转多云，最高气温5度，最低气温-6度，北风2级，紫外线弱。",
                WeatherHelper.buildWeatherSummary("北京", null, app));
    }

    @Test
    public void worldFeedUsesItsOwnFieldsAndStartsToday() {
        assertEquals(0, new WeatherHelper(app).loadCityWeather("东京", "JAXX0085"));
        assertEquals(0, WeatherHelper.getWeatherType("东京"));
        assertEquals("Tokyo今天天气：晴，最高气温12度，最低气温4度，北风2级。",
                WeatherHelper.buildWeatherSummary("东京", day(0), app));
    }

    @Test
    public void withoutACodeTheResultsOwnForecastsAreUsed() {
        ArrayList<Forecast> forecasts = new ArrayList<Forecast>();
        for (int i = 0; i < 2; i++) {
            Forecast f = new Forecast();
            ForecastDetail detail = new ForecastDetail();
            detail.setDayCondition(i == 0 ? "晴" : "小雨");
            f.setDetail(detail);
            f.setWeather(day(i));
            f.setPollution(String.valueOf(10 + i));
            f.setHumidity(String.valueOf(i - 3));
            f.setWind("东风");
            forecasts.add(f);
        }
        assertEquals(0, WeatherHelper.loadDefaultCityWeather("拉萨", forecasts));
        assertEquals(0, WeatherHelper.getWeatherType("拉萨"));
        assertEquals("拉萨明天天气：小雨，最高气温11度，最低气温-2度，东风。",
                WeatherHelper.buildWeatherSummary("拉萨", day(1), app));
    }

    @Test
    public void aFeedThatCannotBeFetchedIsAnErrorAndLeavesNoEntry() {
        assertEquals(-1, new WeatherHelper(app).loadCityWeather("上海", "101020100"));
        assertNull(WeatherHelper.cache.get("上海"));
    }

    @Test
    public void cardShowsTheChosenDayAndATapSelectsAnother() {
        new WeatherHelper(app).loadCityWeather("深圳", "101280601");
        View card = new WeatherViewBuilder(app).createWeatherView("深圳", day(1));
        SingleWeatherInfoView tomorrow = (SingleWeatherInfoView) card.findViewById(R.id.weather_item_2);
        assertEquals(0xffffff00, ((TextView) tomorrow.findViewById(R.id.weather_single_week)).getCurrentTextColor());
        assertEquals("阵雨转多云", ((TextView) card.findViewById(R.id.weather_current)).getText().toString());

        card.findViewById(R.id.weather_item_4).performClick();
        assertEquals("多云", ((TextView) card.findViewById(R.id.weather_current)).getText().toString());
        assertEquals(0xffffffff, ((TextView) tomorrow.findViewById(R.id.weather_single_week)).getCurrentTextColor());
        assertEquals(day(3) + " " + WeatherHelper.getWeekDay(day(3), app),
                ((TextView) card.findViewById(R.id.weather_date)).getText().toString());
    }
}
