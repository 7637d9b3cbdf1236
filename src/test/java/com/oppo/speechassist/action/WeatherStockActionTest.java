/*
 * Robolectric tests of the weather and stock answers. Two tests drive the app from its main screen
 * through AppHost, feeding hand-built result XML while a local WeatherStockServer runs. Three
 * tests call StockAction or WeatherManager directly on a TestSession whose card host and engine
 * are reflection proxies, each writing every call into the shared calls list. WeatherHelper.cache
 * is static, so it outlives a test unless cleared. Assertions compare spoken text, view contents
 * and the recorded call strings.
 */
package com.oppo.speechassist.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;
import com.oppo.speechassist.AppHost;
import com.oppo.speechassist.Main;
import com.oppo.speechassist.R;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.impl.DefaultSession;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.engine.info.StockSearch;
import com.oppo.speechassist.engine.info.Weather;
import com.oppo.speechassist.helper.weather.SingleWeatherInfoView;
import com.oppo.speechassist.helper.weather.WeatherHelper;
import com.oppo.standin.weather.WeatherStockServer;
import java.io.File;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherStockActionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The File paths are relative, so they resolve against the working directory the tests run
     * from.
     */
    private final WeatherStockServer server =
            new WeatherStockServer(new File("stubs/data/weather-feed.txt"), new File("stubs/data/stocks.txt"));
    /** Calls made on the card host and the engine, as "name [args]". */
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void startServer() throws Exception {
        server.start();
        // The cache is static and survives between tests; without this clear, a city fetched by
        // one test would answer the next test without going to the server.
        WeatherHelper.cache.clear();
    }

    @After
    public void stopServer() {
        // Pairs with the start in startServer, so each test gets its own server run.
        server.stop();
    }

    /**
     * Shifts the current date by offset days and formats it as yyyy-MM-dd in the default time
     * zone. For example, 1 gives tomorrow and 3 gives the day after the day after tomorrow.
     * Calendar.add carries the overflow across month and year ends.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** A result document of the given focus: rawtext, the action's tip, and the object's XML. */
    private static String document(String focus, String rawText, String tip, String object) {
        // Only focus, rawtext, tip and object vary; version, status, desc, operation and channel
        // are fixed. Object is inserted without escaping, so callers pass ready XML fragments.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><biz_result><version>1.1</version><rawtext>" + rawText
                + "</rawtext><status>success</status><desc>ok</desc><result><focus>" + focus + "</focus><action>"
                + "<operation>query</operation><channel>default</channel><tip>" + tip + "</tip></action><object>"
                + object + "</object></result></biz_result>";
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the view
     * is not on screen.
     */
    private static String text(Main main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Reads the text color of the date label inside one forecast item; the tests use it to see
     * which item carries the highlight.
     */
    private static int dateColor(Main main, int item) {
        return ((TextView) main.findViewById(item).findViewById(R.id.weather_single_week)).getCurrentTextColor();
    }

    @Test
    public void weatherAskedFromMainIsSpokenAndShownPerCity() {
        Main main = AppHost.greeted();
        AppHost.say(main, document("weather", "北京明天天气", "北京明天天气",
                "<city>北京</city><interest_datetime><datetime date=\"" + day(1) + "\"/></interest_datetime>"));
        String summary = "北京明天天气：阴，最高气温2度，最低气温零下8度，西北风4级。";
        // Both conditions must hold: the summary was spoken and the weather card is on screen. The
        // failure message prints everything spoken so far.
        assertTrue(AppHost.spoken().toString(), AppHost.idleUntil(() -> AppHost.spoken().contains(summary)
                && main.findViewById(R.id.weather_current) != null, 20));
        assertEquals("阴", text(main, R.id.weather_current));
        // The asked day is tomorrow (day(1)), and item_2 is highlighted, so item n shows day(n -
        // 1).
        assertEquals(0xffffff00, dateColor(main, R.id.weather_item_2));

        // Tapping the fourth day shows its detail and moves the highlight to it.
        main.findViewById(R.id.weather_item_4).performClick();
        assertEquals("晴", text(main, R.id.weather_current));
        // By that rule, item_4 shows day(3); the date line is that date, a space and its weekday
        // from WeatherHelper.getWeekDay.
        assertEquals(day(3) + " " + WeatherHelper.getWeekDay(day(3), app), text(main, R.id.weather_date));
        assertEquals(0xffffffff, dateColor(main, R.id.weather_item_2));
        assertEquals(0xffffff00, dateColor(main, R.id.weather_item_4));
        AppHost.settle(main);

        // A city the weather app has no code for: the forecasts carried in the result are used.
        Object beijing = WeatherHelper.cache.get("北京");
        StringBuilder forecasts = new StringBuilder();
        // Builds forecasts for today and tomorrow. For i = 1: high 10 + 1 = 11 and low 1 - 3 = -2,
        // with the second description. These are the figures the expected summary below speaks.
        for (int i = 0; i < 2; i++) {
            forecasts.append("<forecast><city>拉萨</city><datetime date=\"").append(day(i)).append("\"/><high>")
                    .append(10 + i).append("</high><low>").append(i - 3).append("</low><wind>东风</wind>")
                    .append("<condition><description>").append(i == 0 ? "晴" : "小雨").append("</description></condition></forecast>");
        }
        AppHost.say(main, document("weather", "拉萨明天天气", "拉萨明天天气", "<city>拉萨</city><interest_datetime><datetime date=\""
                + day(1) + "\"/></interest_datetime>" + forecasts));
        String lhasa = "拉萨明天天气：小雨，最高气温11度，最低气温零下2度，东风。";
        assertTrue(AppHost.spoken().toString(), AppHost.idleUntil(() -> AppHost.spoken().contains(lhasa), 20));
        assertSame(beijing, WeatherHelper.cache.get("北京"));
        // The Lhasa entry holds exactly the two forecasts passed in the result.
        assertEquals(2, ((List<?>) WeatherHelper.cache.get("拉萨")).size());
    }

    @Test
    public void stockAskedFromMainShowsTheQuoteAndItsChart() {
        Main main = AppHost.greeted();
        // The open, high, low, change and volume asserted below are not carried in this XML, so
        // the card shows them from the quote fetch.
        AppHost.say(main, document("stock", "贵州茅台的股价", "为您查询贵州茅台的股价", "<name>600519</name><code>贵州茅台</code>"
                + "<type>1720.50</type><url>http://stock.example/3g/quote?code=600519</url>"));
        assertTrue(AppHost.spoken().toString(), AppHost.spoken().contains("为您查询贵州茅台的股价"));
        assertEquals("贵州茅台(600519)", text(main, R.id.stock_name));
        assertEquals("1700.00", text(main, R.id.stock_open_price));
        assertEquals("1730.00", text(main, R.id.stock_high_price));
        assertEquals("1695.00", text(main, R.id.stock_low_price));
        assertEquals("+1.20%", text(main, R.id.stock_increase));
        assertEquals("2.3万手", text(main, R.id.stockinfo_volume));
        // The chart counts as loaded only when the ImageView ends up with a BitmapDrawable.
        assertTrue(((ImageView) main.findViewById(R.id.stock_image)).getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Every proxied call is appended as its method name plus Arrays.toString of its arguments, or
     * "[]" when there are none. Boolean methods answer false and all others null.
     */
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            calls.add(m.getName() + " " + (args == null ? "[]" : Arrays.toString(args)));
            return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
    }

    /**
     * The detail is wrapped as the result's only parcelable; a null detail still gives a
     * one-element array holding null. Both the card host and the engine record into the same outer
     * calls list, in call order.
     */
    private class TestSession extends DefaultSession {
        TestSession(ActionType type, String rawText, Parcelable detail) {
            RecognizeResult result = new RecognizeResult();
            result.setRawText(rawText);
            result.setParcelables(new Parcelable[] {detail});
            setResult(result);
            setInfo(type);
            setRequest(recorder(CardHost.class));
            setController(recorder(SpeechEngine.class));
        }
    }

    private static StockSearch stock(String price, String url) {
        StockSearch s = new StockSearch();
        s.setPrice(price);
        s.setChange(url);
        return s;
    }

    @Test
    public void stockWithoutAQuoteIsAnswered() throws Exception {
        // A null price and a null quote address make the action's first call the error button,
        // built for this session with 0. No setText follows.
        TestSession session = new TestSession(ActionType.STOCK, "", stock(null, null));
        new StockAction().action(session, app);
        assertEquals("createButtonView [" + app.getString(R.string.stock_error) + ", " + session + ", 0]", calls.get(0));
        assertFalse(calls.toString().contains("setText"));

        calls.clear();
        StockAction action = new StockAction();
        // The price "unknown" still gives the stock info title, but the body is the unknown-stock
        // text at size 16.
        action.action(new TestSession(ActionType.STOCK, "", stock("unknown", null)), app);
        assertTrue(calls.contains("setText [" + app.getString(R.string.stock_info) + "]"));
        assertTrue(calls.contains("createTextViewFromRes [" + R.string.unknow_stock + ", 16]"));

        // The next request without a stock on the same action gets the error, not the last stock.
        calls.clear();
        TestSession bare = new TestSession(ActionType.STOCK, "", null);
        action.action(bare, app);
        assertEquals("createButtonView [" + app.getString(R.string.stock_error) + ", " + bare + ", 0]", calls.get(0));

        // A quote page that cannot be fetched leaves no card.
        calls.clear();
        new StockAction().action(new TestSession(ActionType.STOCK, "", stock("1.00", "http://stock.example/3g/quote?code=999999")), app);
        assertTrue(calls.contains("createTextViewFromRes [" + R.string.stock_error + ", 16]"));
        assertFalse(calls.toString().contains("postView"));
    }

    @Test
    public void aFeedThatCannotBeFetchedIsAnswered() throws Exception {
        Weather weather = new Weather();
        weather.setCity("上海");
        new WeatherManager().action(new TestSession(ActionType.WEATHER, "上海", weather), app);
        // The error text is the last call made.
        assertEquals("setText [" + app.getString(R.string.weather_error) + "]", calls.get(calls.size() - 1));
        // A failed fetch leaves no cache entry for the city.
        assertNull(WeatherHelper.cache.get("上海"));
    }
}
