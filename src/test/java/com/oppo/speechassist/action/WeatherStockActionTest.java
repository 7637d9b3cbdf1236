package com.oppo.speechassist.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcelable;
import com.oppo.speechassist.R;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.impl.DefaultSession;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.engine.info.StockSearch;
import com.oppo.speechassist.engine.info.Weather;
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
    private final WeatherStockServer server =
            new WeatherStockServer(new File("stubs/data/weather-feed.txt"), new File("stubs/data/stocks.txt"));
    /** Calls made on the card host and the engine, as "name [args]". */
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            calls.add(m.getName() + " " + (args == null ? "[]" : Arrays.toString(args)));
            return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
    }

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
    public void stockQuoteIsFetchedAndTheCardPosted() throws Exception {
        TestSession session = new TestSession(ActionType.STOCK, "贵州茅台的股价",
                stock("1720.50", "http://stock.example/3g/quote?code=600519"));
        new StockAction().action2(session, app);
        assertTrue(calls.contains("setText [贵州茅台的股价]"));
        assertTrue(calls.toString(), calls.contains("postView [1, 20, " + session + "]"));
        assertEquals("贵州茅台", ((String[]) session.getAttribute("stockInfo"))[3]);
        assertNotNull(session.getAttribute("stockImage"));
    }

    @Test
    public void noPriceIsAnErrorAndUnknownPriceSaysSo() throws Exception {
        TestSession session = new TestSession(ActionType.STOCK, "", stock(null, null));
        new StockAction().action2(session, app);
        assertEquals("createButtonView [" + app.getString(R.string.stock_error) + ", " + session + ", 0]", calls.get(0));

        calls.clear();
        new StockAction().action2(new TestSession(ActionType.STOCK, "", stock("unknown", null)), app);
        assertTrue(calls.contains("createTextViewFromRes [" + R.string.unknow_stock + ", 16]"));
    }

    @Test
    public void weatherOfACityIsFetchedSpokenAndShown() throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 1);
        Weather weather = new Weather();
        weather.setCity("北京");
        weather.setTags(new String[] {new SimpleDateFormat("yyyy-MM-dd").format(c.getTime())});
        TestSession session = new TestSession(ActionType.WEATHER, "北京明天", weather);
        new WeatherManager().action2(session, app);
        assertNotNull(WeatherHelper.cache.get("北京"));
        assertTrue(calls.toString(), calls.contains("postView [1, 20, " + session + "]"));
        assertEquals("setText [北京明天天气：阴，最高气温2度，最低气温零下8度，西北风4级。]", calls.get(calls.size() - 1));
    }
}
