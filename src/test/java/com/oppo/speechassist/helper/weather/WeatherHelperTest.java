/*
 * Runs WeatherHelper against a local WeatherStockServer fed from the weather and stock data files,
 * started before each test and stopped after it. loadCityWeather is expected to return 0 on
 * success. The static getWeatherType, countDaysBetween and buildWeatherSummary then answer from
 * WeatherHelper.cache by city name. That cache is static, so it is cleared before every test so
 * that no earlier load can answer.
 */
package com.oppo.speechassist.helper.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import com.oppo.standin.weather.WeatherStockServer;
import java.io.File;
import java.text.SimpleDateFormat;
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

    /**
     * Today's local date moved by offset days and formatted yyyy-MM-dd. For example, day(2) is the
     * date two days ahead.
     */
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
        // An unknown place gives null rather than a code.
        assertNull(helper.findCityCode("火星"));
    }

    @Test
    public void domesticFeedIsParsedAndTodayIsSummarised() {
        assertEquals(0, new WeatherHelper(app).loadCityWeather("北京", "101010100"));
        assertEquals(1, WeatherHelper.getWeatherType("北京"));
        // A null date counts as today (0); a date two days ahead gives 2. A date nine days ahead
        // gives -1, so it lies outside what the loaded feed covers.
        assertEquals(0, WeatherHelper.countDaysBetween("北京", null));
        assertEquals(2, WeatherHelper.countDaysBetween("北京", day(2)));
        assertEquals(-1, WeatherHelper.countDaysBetween("北京", day(9)));
        assertEquals("北京今天天气：晴转多云，最高气温5度，最低气温-6度，北风2级，紫外线弱。",
                WeatherHelper.buildWeatherSummary("北京", null, app));
    }

    @Test
    public void worldFeedUsesItsOwnFieldsAndStartsToday() {
        assertEquals(0, new WeatherHelper(app).loadCityWeather("东京", "JAXX0085"));
        // The world feed reports weather type 0 where the domestic one gives 1.
        assertEquals(0, WeatherHelper.getWeatherType("东京"));
        // The summary names the city as the world feed spells it and has no ultraviolet part,
        // unlike the domestic summary.
        assertEquals("Tokyo今天天气：晴，最高气温12度，最低气温4度，北风2级。",
                WeatherHelper.buildWeatherSummary("东京", day(0), app));
    }
}
