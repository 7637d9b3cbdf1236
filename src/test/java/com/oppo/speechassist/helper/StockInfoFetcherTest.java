package com.oppo.speechassist.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import com.oppo.speechassist.R;
import com.oppo.speechassist.card.HelperCardFactory;
import com.oppo.speechassist.engine.impl.DefaultSession;
import com.oppo.standin.weather.WeatherStockServer;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StockInfoFetcherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final WeatherStockServer server =
            new WeatherStockServer(new File("stubs/data/weather-feed.txt"), new File("stubs/data/stocks.txt"));

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void quotePageIsParsedAndShownOnTheStockCard() {
        StockInfoFetcher fetcher = new StockInfoFetcher();
        fetcher.parseStockPage("http://stock.example/3g/quote?code=000001");
        DefaultSession session = new DefaultSession();
        session.putAttribute("stockImage", fetcher.loadChartImage());
        session.putAttribute("stockInfo", fetcher.getStockInfo());
        assertNotNull(session.getAttribute("stockImage"));

        View card = new HelperCardFactory().createView(1, session, app).getView();
        assertEquals("平安银行(000001)", text(card, R.id.stock_name));
        assertEquals("11.20", text(card, R.id.stock_open_price));
        assertEquals("11.25", text(card, R.id.stock_high_price));
        assertEquals("10.98", text(card, R.id.stock_low_price));
        assertEquals("-1.52%", text(card, R.id.stock_increase));
        assertEquals("85.6万手", text(card, R.id.stockinfo_volume));
    }

    @Test
    public void aPageThatCannotBeFetchedLeavesNoQuote() {
        StockInfoFetcher fetcher = new StockInfoFetcher();
        fetcher.parseStockPage("http://stock.example/3g/quote?code=999999");
        assertNull(fetcher.getStockInfo());
        assertNull(fetcher.loadChartImage());
    }
}
