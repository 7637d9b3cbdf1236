package com.oppo.speechassist.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oppo.speechassist.AppHost;
import com.oppo.speechassist.Main;
import com.oppo.speechassist.R;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.impl.DefaultSession;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.engine.info.Restaruant;
import com.oppo.speechassist.helper.appsearch.AppDownloader;
import com.oppo.speechassist.helper.rest.RestViewList;
import com.oppo.standin.AppCatalogueServer;
import com.oppo.standin.ProxyServer;
import com.oppo.standin.RestaurantServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

/** The app and restaurant jobs, from Main's speak button through the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class AppsAndRestaurantsJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the tests that need a server and left null by the last one, which is why stopServer
     * checks for null.
     */
    private ProxyServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Wraps a successful "open" result. The tip is the text the app speaks and shows, and object
     * carries the focus-specific payload.
     */
    static String document(String focus, String rawText, String tip, String object) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><biz_result><version>1.1</version><rawtext>" + rawText
                + "</rawtext><status>success</status><desc>ok</desc><result><focus>" + focus + "</focus>"
                + "<action><operation>open</operation><channel>default</channel><tip>" + tip + "</tip></action>"
                + "<object>" + object + "</object></result></biz_result>";
    }

    /** Runs the app until it starts an activity with the action, and returns that intent (or null). */
    private Intent startedWith(String action, long seconds) {
        List<Intent> started = new ArrayList<Intent>();
        AppHost.idleUntil(() -> {
            // Drains every started activity on each poll and keeps those with the action. The rest
            // are dropped, so a later check cannot see them.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (action.equals(i.getAction())) {
                    started.add(i);
                }
            }
            return !started.isEmpty();
        }, seconds);
        // The first matching start, or null if none came within the limit.
        return started.isEmpty() ? null : started.get(0);
    }

    @Test
    public void appNotInstalledIsFoundOnlineDownloadedAndHandedToTheInstaller() throws Exception {
        server = new AppCatalogueServer(new File("stubs/data/app-catalogue.xml"));
        server.start();
        Main main = AppHost.greeted();
        // The named app is not installed, so the app searches the catalogue server and offers a
        // download.
        AppHost.say(main, document("app", "打开大众点评", "打开大众点评", "<name>大众点评</name>"));
        assertTrue(AppHost.idleUntil(() -> main.findViewById(R.id.app_search_install) != null, 20));
        assertTrue(AppHost.spoken().toString(), AppHost.spoken().contains("本机无“大众点评”应用，为您找到“大众点评”，要下载吗？"));
        assertEquals("大众点评", ((TextView) main.findViewById(R.id.app_search_name)).getText().toString());
        // 15360 KB
        assertEquals("15.0MB", ((TextView) main.findViewById(R.id.app_search_size)).getText().toString());
        ImageView icon = (ImageView) main.findViewById(R.id.app_search_image);
        // The icon is fetched after the card appears, so the test waits for a BitmapDrawable.
        assertTrue(AppHost.idleUntil(() -> icon.getDrawable() instanceof BitmapDrawable, 10));

        main.findViewById(R.id.app_search_install).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(downloads);
        assertTrue(AppHost.idleUntil(() -> shadow.getRequestCount() == 1, 30));
        // The request is looked up by the id AppDownloader keeps for that app name.
        DownloadManager.Request request = shadow.getRequest(AppDownloader.getDownloadId("大众点评"));
        // the address GetDownloadStatus.ashx handed out encrypted, as the app decodes it
        assertEquals("http://catalog.example/files/dianping.apk", shadowOf(request).getUri().toString());

        // the download manager finishes: the package is in place and the completion is broadcast
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "大众点评.apk");
        // An empty file where the download would land is enough for the completion handling.
        new FileOutputStream(apk).close();
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // the hidden install call is refused, so the package installer screen is opened
        Intent install = startedWith(Intent.ACTION_VIEW, 10);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNotNull(install.getData());

        // no store app on this phone: the store button is answered
        main.findViewById(R.id.app_search_store).performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.spoken().contains("无法打开“大众点评”，文件可能已丢失"), 10));
    }

    /**
     * Only id, name, branch and phone vary. Every other field is the same for each shop.
     */
    private static String shop(String id, String name, String branch, String phone) {
        return "<shop><id>" + id + "</id><name>" + name + "</name><branch_name>" + branch + "</branch_name>"
                + "<category>川菜</category><avg_price>68</avg_price><address>东城区王府井大街1号</address>"
                + "<latitude>39.914</latitude><longitude>116.411</longitude><url></url><score>80</score>"
                + "<distance>350</distance><score_text>口味好</score_text><pic></pic><dish_tags>水煮鱼</dish_tags>"
                + "<shop_tags>可刷卡</shop_tags><phone_numbers><number>" + phone + "</number></phone_numbers></shop>";
    }

    @Test
    public void restaurantsAreListedPagedAndAShopOpenedWithReviewsMapAndCall() throws Exception {
        server = new RestaurantServer(new File("stubs/data/restaurants.xml"), 2);
        server.start();
        Main main = AppHost.greeted();
        // the result carries page 1 of 3; the server behind server_url has the rest
        AppHost.say(main, document("restaurant", "帮我找找北京的川菜", "为您找到以下川菜馆",
                "<page_index>1</page_index><page_total>3</page_total><data_type>shop</data_type><url></url>"
                + "<data_source><id>1</id><name>dianping</name></data_source><city><id>010</id><name>北京</name></city>"
                + "<category><id>10</id><name>川菜</name></category><server_url>http://rest.example/search</server_url>"
                + "<keyword></keyword><shop_list>" + shop("11", "蜀香园", "王府井店", "65123456")
                + shop("12", "辣府", "", "85678901") + "</shop_list>"));
        assertTrue(AppHost.spoken().toString(), AppHost.spoken().contains("为您找到以下川菜馆"));
        assertTrue(AppHost.idleUntil(() -> main.findViewById(R.id.res_list_view) != null, 10));
        assertEquals("为您找到以下川菜馆", ((TextView) main.findViewById(R.id.rest_hintview)).getText().toString());
        RestViewList list = (RestViewList) main.findViewById(R.id.res_list_view);
        // two shops and the "load more" footer
        assertEquals(3, list.getAdapter().getCount());
        // Position 2 is the footer, so clicking it fetches page 2. The count goes from 3 to 5:
        // four shops plus the footer.
        list.getAdapter().getView(2, null, list).performClick();
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 5, 10));
        View third = list.getAdapter().getView(2, null, list);
        // The third row now comes from the fetched page and shows the branch in parentheses after
        // the name.
        assertEquals("巴蜀人家(西单店)", ((TextView) third.findViewById(R.id.res_listview_item_name)).getText().toString());

        // a shop of the fetched page: its reviews and picture come from the server
        list.performItemClick(third, 2, 2);
        assertTrue(AppHost.idleUntil(() -> main.findViewById(R.id.res_item_view) != null, 5));
        View detail = main.findViewById(R.id.res_item_view);
        assertEquals("巴蜀人家(西单店)", ((TextView) main.findViewById(R.id.res_item_view_name)).getText().toString());
        // The reviews title is filled in after a fetch, so the test waits until it contains a 2.
        assertTrue(AppHost.idleUntil(() -> ((TextView) detail.findViewById(R.id.res_itemview_item_comment_title))
                .getText().toString().contains("2"), 10));
        // the picture fetched from the shop's pic replaces the placeholder
        ImageView picture = (ImageView) detail.findViewById(R.id.res_itemview_item_pic);
        // The ImageView must show the same Bitmap object that the detail view holds, not only some
        // image.
        assertTrue(AppHost.idleUntil(() -> ReflectionHelpers.getField(detail, "bitmap") != null
                && ((BitmapDrawable) picture.getDrawable()).getBitmap() == ReflectionHelpers.getField(detail, "bitmap"), 10));

        detail.findViewById(R.id.res_itemview_item_layout_addr).performClick();
        Intent map = startedWith(Intent.ACTION_VIEW, 5);
        // The address row opens a maps URL with ACTION_VIEW.
        assertTrue(map.getDataString(), map.getDataString().startsWith("http://ditu.google.cn/maps?"));
        detail.findViewById(R.id.res_itemview_item_layout_phone1).performClick();
        // The number differs from both first-page shops, so the call uses the fetched shop's data.
        assertEquals("tel:01066012345", startedWith("android.intent.action.CALL", 5).getDataString());
    }

    @Test
    public void restaurantResultWithoutShopsIsAnswered() throws Exception {
        List<String> calls = new ArrayList<String>();
        // Both proxies share this handler, so calls are kept in one list in the order the card
        // host and engine received them.
        InvocationHandler record = (proxy, method, args) -> {
            calls.add(method.getName() + " " + (args == null ? "[]" : Arrays.toString(args)));
            return null;
        };
        RecognizeResult noShops = new RecognizeResult();
        noShops.setRawText("为您找到以下川菜馆");
        // An empty Restaruant, so the result carries no shops.
        noShops.setParcelables(new Parcelable[] {new Restaruant()});
        DefaultSession session = new DefaultSession() {
            {
                setResult(noShops);
                setRequest((CardHost) Proxy.newProxyInstance(CardHost.class.getClassLoader(), new Class<?>[] {CardHost.class}, record));
                setController((SpeechEngine) Proxy.newProxyInstance(SpeechEngine.class.getClassLoader(),
                        new Class<?>[] {SpeechEngine.class}, record));
            }
        };
        new RestaurantAction().action(session, app);
        String nothing = app.getString(R.string.find_nothing);
        // The session appears in the expected text because it is postView's third argument. After
        // the raw text, the find-nothing text is both shown and set.
        assertEquals(Arrays.asList("postView [1, 20, " + session + "]", "setText [为您找到以下川菜馆]",
                "createTextView [" + nothing + ", 0]", "setText [" + nothing + "]"), calls);
    }
}
