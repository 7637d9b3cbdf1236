/*
 * Tests the restaurant card. Page 1 of a shop search is parsed from inline XML into a
 * ShopListInfo, the card is built through RestCardFactory, and it is attached to an activity. A
 * local RestaurantServer, started fresh for each test from a data file, serves the later pages and
 * the reviews. The card loads on background threads and hands results to the main looper, so the
 * tests alternate between waiting for those threads and idling the looper. To make fetches fail,
 * the tests stop the server and point the JVM's HTTP proxy properties at a local port.
 */
package com.oppo.speechassist.helper.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.card.RestCardFactory;
import com.oppo.speechassist.engine.impl.DefaultSession;
import com.oppo.speechassist.util.XmlMapParser;
import com.oppo.standin.RestaurantServer;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RestCardTest {

    /** Page 1 of 3 as the recogniser's result brings it; the stand-in serves the rest of stubs/data/restaurants.xml. */
    static final String SHOP_PAGE = "<biz_result><result><object><page_index>1</page_index><page_total>3</page_total>"
            + "<data_source><id>1</id><name>dianping</name></data_source><city><id>010</id><name>北京</name></city>"
            + "<category><id>10</id><name>川菜</name></category><server_url>http://rest.example/search</server_url><keyword>川菜</keyword>"
            + "<shop_list>"
            + shop("11", "蜀香园", "王府井店", "65123456")
            + shop("12", "辣府", "", "85678901")
            + "</shop_list></object></result></biz_result>";

    /**
     * Builds one shop element. Only id, name, branch and phone vary; the second shop in SHOP_PAGE
     * has an empty branch, unlike the first.
     */
    static String shop(String id, String name, String branch, String phone) {
        return "<shop><id>" + id + "</id><name>" + name + "</name><branch_name>" + branch + "</branch_name>"
                + "<category>川菜</category><avg_price>50</avg_price><address>东城区1号</address>"
                + "<latitude>39.9</latitude><longitude>116.4</longitude><url></url><score>80</score>"
                + "<distance>350</distance><score_text>好</score_text><pic></pic><dish_tags>水煮鱼|毛血旺</dish_tags>"
                + "<shop_tags>可刷卡</shop_tags><phone_numbers><number>" + phone + "</number></phone_numbers></shop>";
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Not final: the failure test replaces it partway through, so tearDown stops whichever server
     * is current.
     */
    private RestaurantServer server;

    @Before
    public void setUp() throws Exception {
        server = new RestaurantServer(new File("stubs/data/restaurants.xml"), 2);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Walks XmlMapParser's nested maps from biz_result through result to object. If a level is
     * absent, the next get is called on null and throws NullPointerException.
     */
    private static Map object(String xml) {
        return (Map) ((Map) ((Map) XmlMapParser.parseXml(xml).get("biz_result")).get("result")).get("object");
    }

    /**
     * Builds a fresh card from SHOP_PAGE, so every call starts on page 1 of 3 with two shops, then
     * sets it as an activity's content. The idle runs whatever the card posted while it was being
     * built.
     */
    private View card() {
        ShopListInfo info = new ShopListInfo();
        new RestShopListParser().parseShopListInfo(object(SHOP_PAGE), info);
        DefaultSession session = new DefaultSession();
        session.putAttribute("ListInfo", info);
        session.putAttribute("RawText", "附近的川菜");
        // 2 is the view type asked of the factory for this list card.
        View card = new RestCardFactory().createView(2, session, app).getView();
        Robolectric.setupActivity(Activity.class).setContentView(card);
        ShadowLooper.idleMainLooper();
        return card;
    }

    /** Idles the main looper until done, while the card's loader threads work. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 100 times with 50 ms sleeps, about five seconds, idling the looper between
        // polls so that work posted by the threads runs. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void failedFetchesLeaveTheListOfferTheSamePageAgainAndShowNoReviews() throws Exception {
        View card = card();
        final RestViewList list = (RestViewList) card.findViewById(R.id.res_list_view);
        server.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        list.footerView.performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> !list.loadThread.isAlive());
        ShadowLooper.idleMainLooper();
        // The count stays at its page-1 value after the failure.
        assertEquals(3, list.getAdapter().getCount());
        // The footer shows the load-more hint again, offering a retry.
        assertEquals(app.getString(R.string.rest_load_more_hint), list.loadingText.getText().toString());
        // back on the network, the next tap fetches the page that failed
        server = new RestaurantServer(new File("stubs/data/restaurants.xml"), 2);
        server.start();
        loadNextPage(list);
        ShadowLooper.idleMainLooper();
        // The count goes from 3 to 5 and position 2 holds the first shop of page 2, so the retry
        // fetched the page that had failed rather than skipping it.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("巴蜀人家(西单店)", text(list.getAdapter().getView(2, null, list), R.id.res_listview_item_name));
        server.stop();
        // The network is cut again so that the review fetch for the opened shop fails.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");

        // the shop still opens; its reviews can't be fetched, so the no-review row is shown
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowLooper.idleMainLooper();
        final RestViewItem item = (RestViewItem) card.findViewById(R.id.res_item_view);
        // The item view's title joins the shop name and its branch, with the branch in
        // parentheses.
        assertEquals("蜀香园(王府井店)", text(card, R.id.res_item_view_name));
        waitFor(() -> item.rowData.containsValue(app.getString(R.string.rest_itemview_nocomment)));
    }

    /** Taps the footer and waits for the loader thread, leaving what it posts on the main looper. */
    private static void loadNextPage(RestViewList list) throws Exception {
        // Unlike waitFor, this does not idle after the thread ends, and it returns quietly if the
        // thread is still alive after about five seconds. The caller decides when the fetched page
        // is applied.
        list.footerView.performClick();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 100 && list.loadThread.isAlive(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void pagesReachTheListOnTheMainThreadAndTheFooterGoesAfterTheLastPage() throws Exception {
        View card = card();
        RestViewList list = (RestViewList) card.findViewById(R.id.res_list_view);
        loadNextPage(list);
        // fetched, but the list the adapter shows is unchanged until the main thread takes the page
        assertEquals(3, list.getAdapter().getCount());
        ShadowLooper.idleMainLooper();
        assertEquals(5, list.getAdapter().getCount());

        // Page 3 is the last; after it loads, the footer is still there.
        loadNextPage(list);
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getFooterViewsCount());
        // a tap on the last page's footer drops it
        loadNextPage(list);
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void addressGoesToTheMapAppWhenItIsInstalled() {
        // Registers one launcher activity labelled with the app's map_server_app string. The card
        // is expected to find it among launcher entries and send the address to that package.
        ResolveInfo map = new ResolveInfo();
        map.activityInfo = new ActivityInfo();
        map.activityInfo.name = "com.baidu.BaiduMap.Main";
        map.activityInfo.packageName = "com.baidu.BaiduMap";
        map.activityInfo.applicationInfo = new ApplicationInfo();
        map.activityInfo.applicationInfo.packageName = "com.baidu.BaiduMap";
        map.activityInfo.nonLocalizedLabel = app.getString(R.string.map_server_app);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), map);
        View card = card();
        RestViewList list = (RestViewList) card.findViewById(R.id.res_list_view);
        // Opens the first shop's detail view. The idle lets that switch happen before the address
        // row is looked up.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowLooper.idleMainLooper();
        card.findViewById(R.id.res_itemview_item_layout_addr).performClick();
        Intent geo = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", geo.getPackage());
        // The geo URI is the shop's latitude, longitude and address, joined by commas after
        // "geo:".
        assertEquals("geo:39.9,116.4,东城区1号", geo.getDataString());
    }

    @Test
    public void reviewPageFillsTheEntryFieldsTheDetailPageReads() {
        String xml = "<biz_result><result><object><page_index>1</page_index><page_total>2</page_total><record_count>12</record_count>"
                + "<data_source><id>1</id><name>dp</name></data_source><review_list>"
                + "<review><username>小王</username><avg_price>60</avg_price><score>40</score><body>很好吃</body>"
                + "<datetime date=\"2012-05-01\" time=\"12:30\"/></review>"
                + "<review><username>小李</username><avg_price>45</avg_price><score>20</score><body>一般</body>"
                + "<datetime date=\"2012-05-02\" time=\"18:00\"/></review>"
                + "</review_list></object></result></biz_result>";
        // A two-review page with a record count, parsed the same way the list pages are.
        ReviewPage page = new ReviewPage();
        new RestCommentParser().parseCommentInfo(object(xml), page);

        assertEquals(2, page.pageTotal);
        // The record count is kept as a string, while the page total is an int.
        assertEquals("12", page.recordCount);
        assertEquals("dp", page.dataSource);
        assertEquals(2, page.reviews.size());
        ReviewEntry first = (ReviewEntry) page.reviews.get(0);
        // RestViewItem puts name under the username key, body under avg_price, score under date,
        // reviewId under body, username under time and dateTime under score
        assertEquals("小王", first.name);
        assertEquals("60", first.body);
        assertEquals("2012-05-01", first.score);
        assertEquals("很好吃", first.reviewId);
        assertEquals("12:30", first.username);
        assertEquals("40", first.dateTime);
    }
}
