/*
 * Runs the website, map, translation, news, ticket, device-setting and chat jobs end to end from
 * Main's speak button. Further tests call WebsiteManager, MapManager, TranslationAction, the train
 * manager and SettingManagerHelper directly with a FakeSession. The end-to-end tests queue a
 * result document in MscEngine, let AppHost run the app, and check the results by spoken lines,
 * texts collected from the window's view tree, broadcasts and the next started activity. The map
 * route test points the HTTP proxy properties at a local geocoder server and fixes the location
 * through a system property, clearing all of them in finally.
 */
package com.oppo.speechassist.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.baidu.location.LocationClient;
import com.baidu.server.GeocoderServer;
import com.iflytek.business.speech.msc.impl.MscEngine;
import com.oppo.speechassist.AppHost;
import com.oppo.speechassist.Main;
import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.SpeechMap;
import com.oppo.speechassist.engine.info.Tickets;
import com.oppo.speechassist.engine.info.Translation;
import com.oppo.speechassist.engine.info.Website;
import com.oppo.speechassist.engine.service.impl.IFlyAction;
import com.oppo.speechassist.helper.SettingManagerHelper;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The voice jobs of website, map, translation, news, tickets, device settings and chat, each
 * asked from Main's speak button.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceActionsJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Unlike CallsAndMessagesJobTest's doc, the last argument is wrapped in an object element, so
     * callers pass only its children.
     */
    private static String doc(String rawtext, String focus, String operation, String tip, String object) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><biz_result><version>1.1</version><rawtext>" + rawtext
                + "</rawtext><status>success</status><desc>ok</desc><result><focus>" + focus
                + "</focus><action><operation>" + operation + "</operation><channel>default</channel><tip>" + tip
                + "</tip></action><object>" + object + "</object></result></biz_result>";
    }

    /** Like AppHost.say, for answers that are shown but not spoken: runs until done holds. */
    private static void ask(Main main, String document, BooleanSupplier done) {
        MscEngine.addResult(document);
        AppHost.speak();
        main.findViewById(R.id.main_btn).performClick();
        // No settle time follows once done holds.
        assertTrue(AppHost.idleUntil(done, 40));
    }

    /** The texts of the shown text views of Main's screen. */
    private static List<String> screen(Main main) {
        // Collected depth first in child order. Visibility is not checked, so the text of hidden
        // views is included too.
        List<String> texts = new ArrayList<>();
        collect(main.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Buttons and edit fields are TextViews, so they count as text and are not descended into.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Registers one launcher activity labelled with the maps_name string, so a launcher query
     * returns an entry carrying that label.
     */
    private void installMapApp() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "com.baidu.BaiduMap.Main";
        info.activityInfo.packageName = "com.baidu.BaiduMap";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.baidu.BaiduMap";
        info.activityInfo.nonLocalizedLabel = app.getString(R.string.maps_name);
        // Robolectric returns this entry for intents equal to the main action with the launcher
        // category.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    @Test
    public void websiteOpensInTheBrowserAfterTheReply() {
        Main main = AppHost.greeted();
        // The tip is spoken first, and the browser start is only checked once the opening text is
        // on screen.
        AppHost.say(main, doc("打开新浪网", "website", "open", "正在为您打开新浪网",
                "<name>新浪</name><code>http://www.sina.com.cn</code><type>门户</type>"));
        // On failure, the message shows every spoken line and screen text.
        assertTrue(AppHost.spoken() + " " + screen(main), AppHost.spoken().contains("正在为您打开新浪网"));
        assertTrue(AppHost.idleUntil(() -> screen(main).contains(app.getString(R.string.openning_website)), 10));
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.sina.com.cn", intent.getDataString());
    }

    @Test
    public void mapRouteGoesToTheMapAppFromTheCurrentStreet() throws Exception {
        // Port 0 lets the system choose a free port, which start returns.
        GeocoderServer geocoder = new GeocoderServer(new File("stubs/data/places.txt"));
        int port = geocoder.start(0);
        // JVM-wide proxy properties send the app's plain-HTTP requests to the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port));
        // A fixed position for the location client to report.
        System.setProperty(LocationClient.LOCATION_PROPERTY, "39.915,116.404");
        try {
            installMapApp();
            Main main = AppHost.greeted();
            AppHost.say(main, doc("去天安门怎么走", "map", "route", "正在为您查找去天安门的路线",
                    "<point>天安门</point><url>http://map.example/route?to=tiananmen</url>"));
            assertTrue(AppHost.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10));
            Intent intent = started();
            assertEquals("com.baidu.BaiduMap", intent.getPackage());
            // The origin is the district the geocoder returned for that position; the destination
            // is the point from the document.
            assertEquals("http://api.map.baidu.com/direction?origin=东城区&destination=天安门",
                    intent.getData().toString());
        } finally {
            // These properties are global to the JVM, so they are cleared even after a failed
            // assert, keeping later tests off the proxy.
            System.clearProperty(LocationClient.LOCATION_PROPERTY);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            geocoder.stop();
        }
    }

    @Test
    public void translationShowsTheTranslatedText() {
        Main main = AppHost.greeted();
        // The translation is shown but not spoken, so the wait is for the text on screen.
        ask(main, doc("早上好用英语怎么说", "translation", "translate", "早上好", "<translated>Good morning</translated>"),
                () -> screen(main).contains("Good morning"));
    }

    @Test
    public void newsSaysItIsNotSupported() {
        Main main = AppHost.greeted();
        AppHost.say(main, doc("今天有什么新闻", "news", "query", "今日新闻", ""));
        assertTrue(AppHost.spoken().contains(app.getString(R.string.news_error)));
        assertTrue(screen(main).contains(app.getString(R.string.news_error)));
        // once spoken, the interaction is reported complete
        assertTrue(AppHost.idleUntil(() -> {
            for (Intent i : shadowOf(app).getBroadcastIntents())
                if ("ACTION_INTERACTIVE_COMPLETED".equals(i.getAction())) return true;
            return false;
        }, 5));
    }

    @Test
    public void flightTicketPageOpens() {
        Main main = AppHost.greeted();
        AppHost.say(main, doc("明天去上海的机票", "flight", "query", "为您查询明天去上海的航班",
                "<url>http://tickets.example/flight?to=shanghai</url>"));
        assertTrue(AppHost.spoken().contains("为您查询明天去上海的航班"));
        // Read straight after say, with no further wait.
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://tickets.example/flight?to=shanghai", intent.getDataString());
    }

    @Test
    public void bluetoothIsTurnedOnByVoiceAndTheCardOpensItsSettings() {
        // The adapter must start disabled for the enabling to be observable.
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        Main main = AppHost.greeted();
        AppHost.say(main, doc("打开蓝牙", "other", "open", "打开蓝牙", "<name>打开蓝牙</name>"));
        String done = app.getString(R.string.setting_manager_operation_done_bluetooth);
        assertTrue(AppHost.idleUntil(() -> AppHost.spoken().contains(done), 15));
        assertTrue(AppHost.spoken().contains(app.getString(R.string.result_bluetooth_open)));
        assertTrue(BluetoothHelper.adapter.isEnabled());
        // The settings card comes after the spoken lines, hence a second wait.
        assertTrue(AppHost.idleUntil(() -> main.findViewById(R.id.settings_button) != null, 5));
        View button = main.findViewById(R.id.settings_button);
        assertEquals(done, ((TextView) main.findViewById(R.id.settings_done_str)).getText().toString());
        button.performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, started().getAction());
    }

    @Test
    public void chatGetsAReplyAndAnythingElseIsSearchedOnTheWeb() {
        Main main = AppHost.greeted();
        AppHost.say(main, doc("你叫什么名字", "dialog", "answer", "你叫什么名字",
                "<question>你叫什么名字</question><answer>我是语音助手</answer>"));
        // The last spoken line must contain the chat answer; other text around it is allowed.
        String reply = AppHost.spoken().get(AppHost.spoken().size() - 1);
        assertTrue(reply, reply.contains("我是语音助手"));

        // no setting and no chat answer: nothing is said, the question goes to the web search
        ask(main, doc("珠穆朗玛峰有多高", "other", "search", "珠穆朗玛峰有多高", "<name>珠穆朗玛峰有多高</name>"),
                () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = started();
        // The word parameter must equal this encoded text exactly, so any change in how the
        // question is encoded breaks the assert.
        assertEquals("http://wap.baidu.com/s?word=%E7%8F%A0%E7%A9%86%E6%9C%97%E7%8E%9B%E5%B3%B0%E6%9C%89%E5%A4%9A%E9%AB%98",
                intent.getDataString());
    }

    // Branches, at the component the jobs above reach from Main.

    @Test
    public void websiteWithoutDataOrMatchAnswersAndOpensNothing() throws Exception {
        // A name that is neither known nor given with a URL.
        Website unknown = new Website();
        unknown.setName("unknown");
        FakeSession noData = new FakeSession(ActionType.WEBSITE, unknown);
        new WebsiteManager().action(noData.session, app);
        // Resource ids are logged as ints, so the prefix uses the id, not the text.
        assertTrue(noData.called("createTextViewFromRes:[" + R.string.unknow_website));

        Website noUrl = new Website();
        noUrl.setName("新浪");
        // A known name without a URL gives the no-match text instead.
        FakeSession noMatch = new FakeSession(ActionType.WEBSITE, noUrl);
        new WebsiteManager().action(noMatch.session, app);
        assertTrue(noMatch.called("createTextViewFromRes:[" + R.string.website_no_match));

        // With no Website at all, the reply is a button view built from the string itself.
        FakeSession nothing = new FakeSession(ActionType.WEBSITE);
        new WebsiteManager().action(nothing.session, app);
        assertTrue(nothing.called("createButtonView:[" + app.getString(R.string.website_no_match)));
        // None of the three cases starts an activity.
        assertEquals(null, started());
    }

    /**
     * The tip becomes the raw text, the operation becomes the action name, and the points become
     * the words; every call shares one target URL.
     */
    private FakeSession map(String tip, String operation, String... points) {
        SpeechMap place = new SpeechMap();
        place.setWords(points);
        place.setTarget("http://map.example/place");
        FakeSession fake = new FakeSession(ActionType.MAP, place);
        fake.result.setRawText(tip);
        IFlyAction action = new IFlyAction();
        action.setName(operation);
        fake.result.setAction(action);
        return fake;
    }

    @Test
    public void mapAnswersTheGpsStateAndLocatesInTheMapAppOrElseTheBrowser() throws Exception {
        // Both location providers are allowed, so the GPS question is answered as on.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "network,gps");
        FakeSession gps = map("GPS开了吗", "query");
        new MapManager().action(gps.session, app);
        assertTrue(gps.called("setText:[" + app.getString(R.string.map_gps_on)));
        assertEquals(null, started());

        // With no map app installed, locating opens the target URL in the browser, with no package
        // set.
        new MapManager().action(map("天安门在哪", "locate", "天安门").session, app);
        Intent browser = started();
        assertEquals("http://map.example/place", browser.getDataString());
        assertEquals(null, browser.getPackage());

        // Once the app is installed, the same request goes to it as a geo URI ending in the point.
        installMapApp();
        new MapManager().action(map("天安门在哪", "locate", "天安门").session, app);
        Intent mapApp = started();
        assertEquals("geo:0,0,天安门", mapApp.getDataString());
        assertEquals("com.baidu.BaiduMap", mapApp.getPackage());
    }

    @Test
    public void translationWithoutTextSaysThereIsNone() {
        // An empty Translation has no text to show.
        FakeSession fake = new FakeSession(ActionType.TRANSLATION, new Translation());
        new TranslationAction().action(fake.session, app);
        assertTrue(fake.called("createTextViewFromRes:[" + R.string.noresult));
    }

    @Test
    public void trainTicketsOpenTheirPageToo() throws Exception {
        Tickets train = new Tickets();
        train.setUrl("http://tickets.example/train?to=beijing");
        FakeSession fake = new FakeSession(ActionType.TRAIN, train);
        // Going through ManagerFactory also covers its mapping for TRAIN; the ticket URL opens as
        // it does for flights.
        ManagerFactory.getManager(ActionType.TRAIN).action(fake.session, app);
        assertEquals("http://tickets.example/train?to=beijing", started().getDataString());
    }

    /** The system table of the settings provider, which Robolectric does not give. */
    public static class SystemSettings extends FakeSession.TableProvider {
        public SystemSettings() {
            super("system", "name TEXT, value TEXT");
            // Seeded with auto-rotation off, so turning it on shows up as the value changing to 1.
            db.execSQL("INSERT INTO system VALUES ('" + Settings.System.ACCELEROMETER_ROTATION + "', '0')");
        }

        /**
         * Unlike the base class, updates are written to the table.
         */
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) {
            return db.update(table, v, s, a);
        }
    }

    /**
     * The phrase arrives as the text of an OTHER result. executeAction must report success and
     * post a view whose arguments start with 1012 and 16.
     */
    private FakeSession setting(String said) throws Exception {
        FakeSession fake = new FakeSession(ActionType.OTHER);
        fake.result.setText(said);
        assertTrue(new SettingManagerHelper(app, fake.session).executeAction(app));
        assertTrue(fake.called("postView:[1012, 16"));
        return fake;
    }

    @Test
    public void wifiGpsRotationSilentAndCleanerFollowTheirPhrases() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off so the phrase's effect is visible.
        wifi.setWifiEnabled(false);
        FakeSession wifiOn = setting("打开wifi");
        assertTrue(wifi.isWifiEnabled());
        // The card's button label is stored as the Wi-Fi settings text.
        assertEquals(app.getString(R.string.text_settings_type_wifi), wifiOn.attributes.get("ButtonStr"));

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "network");
        setting("打开GPS");
        // The GPS toggle is the second-to-last broadcast, sent to the settings widget provider,
        // with one more broadcast after it.
        Intent toggle = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 2);
        assertEquals("custom:3", toggle.getDataString());
        assertEquals("com.android.settings.widget.SettingsAppWidgetProvider", toggle.getComponent().getClassName());

        // Registered under the settings authority just before the rotation phrase, whose write is
        // read back from this table.
        SystemSettings system = Robolectric.buildContentProvider(SystemSettings.class).create("settings").get();
        setting("打开自动旋转");
        Cursor rotation = system.db.query("system", new String[] { "value" }, "name=?",
                new String[] { Settings.System.ACCELEROMETER_ROTATION }, null, null, null);
        assertTrue(rotation.moveToFirst());
        assertEquals("1", rotation.getString(0));
        rotation.close();

        setting("打开静音");
        // The mute phrase sets the ringer to vibrate, not to silent.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE,
                ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());

        setting("清理后台");
        // Cleaning starts a service, with the app's own package as the KillAppFilterName extra.
        Intent cleaner = shadowOf(app).getNextStartedService();
        assertEquals("com.oppo.manageapplication.ClearRunningAppService", cleaner.getComponent().getClassName());
        assertEquals("com.oppo.speechassist", cleaner.getStringExtra("KillAppFilterName"));
    }
}
