package com.oppo.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import com.oppo.standin.StatisticsServer;
import com.oppo.statistics.config.EventStore;
import com.oppo.statistics.config.PageVisitStore;
import com.oppo.statistics.open.MobileClickAgent;
import com.oppo.statistics.storage.StatePrefs;
import com.oppo.statistics.storage.StatisticsDatabase;
import com.oppo.statistics.time.Base64Util;
import com.oppo.statistics.upload2.UploadThread;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MobileClickAgentTest {
    private Application app;
    private StatisticsServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);
        server = new StatisticsServer(File.createTempFile("stat-received", ".txt"));
        server.start();
        // the tables exist before the SDK's threads open the database side by side
        StatisticsDatabase.loadActions(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    @Test
    public void pageVisitsAreRecordedAsRoutesThenStoredAsPage() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).get();
        MobileClickAgent.onResume(activity);
        waitFor(() -> "Activity".equals(StatePrefs.getActivity(app)));
        MobileClickAgent.onPause(activity);
        waitFor(() -> Base64Util.decode(StatePrefs.getRoutes(app)).contains("\"Activity\""));
        // a pause from another screen closes the route and stores it as one page visit
        MobileClickAgent.onPause(app);
        waitFor(() -> PageVisitStore.getPageVisits(app, "START+3G+WIFI").contains("Activity"));
    }

    @Test
    public void resumeAfterTheSessionTimeoutStartsANewRoute() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).get();
        MobileClickAgent.setTimeOutMills(0);
        try {
            MobileClickAgent.onResume(activity);
            waitFor(() -> "Activity".equals(StatePrefs.getActivity(app)));
            MobileClickAgent.onPause(activity);
            waitFor(() -> StatePrefs.getEndTime(app) != -1L);
            Thread.sleep(1100);
            MobileClickAgent.onResume(activity);
            waitFor(() -> PageVisitStore.getPageVisits(app, "START+3G+WIFI").contains("Activity"));
            assertEquals("", Base64Util.decode(StatePrefs.getRoutes(app)));
        } finally {
            MobileClickAgent.setTimeOutMills(30);
        }
    }

    @Test
    public void eventsWithAndWithoutValuesAreStored() throws Exception {
        MobileClickAgent.onEvent(app, "open_app", "START+WIFI");
        Map<String, String> values = new HashMap<String, String>();
        values.put("word", "weather");
        MobileClickAgent.onKVEvent(app, "search", values, "START+WIFI");
        waitFor(() -> EventStore.getEvents(app, "START+WIFI").contains("\"ekv\"")
                && EventStore.getEvents(app, "START+WIFI").contains("\"event\""));
        assertTrue(EventStore.getEvents(app, "START+WIFI").contains("weather"));
        assertTrue(server.uploads().isEmpty());
    }

    @Test
    public void storedEventsAreUploadedAndCleared() throws Exception {
        MobileClickAgent.onEvent(app, "wake_up", "START+2G+3G+WIFI");
        waitFor(() -> EventStore.getEvents(app, "START+2G+3G+WIFI").contains("wake_up"));
        MobileClickAgent.uploadAll(app);
        waitFor(() -> !server.uploads().isEmpty() && !UploadThread.getInstance(app).isAlive());
        assertEquals("", EventStore.getEvents(app, "START+2G+3G+WIFI"));
        StatisticsServer.Upload up = server.uploads().get(0);
        assertEquals("AppLog", up.path);
        assertEquals(1, up.records);
        assertTrue(up.body.contains("\"wake_up\""));
    }

    @Test
    public void failedUploadKeepsTheEvents() throws Exception {
        MobileClickAgent.onEvent(app, "wake_up", "START+2G+3G+WIFI");
        waitFor(() -> EventStore.getEvents(app, "START+2G+3G+WIFI").contains("wake_up"));
        server.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        MobileClickAgent.uploadAll(app);
        waitFor(() -> StatePrefs.getUploadTime(app) != 0L && !UploadThread.getInstance(app).isAlive());
        assertTrue(EventStore.getEvents(app, "START+2G+3G+WIFI").contains("wake_up"));
    }

    @Test
    public void appStartIsUploadedAsXmlAndDatabaseCleared() throws Exception {
        MobileClickAgent.addAppStart(app);
        waitFor(() -> !server.uploads().isEmpty() || StatisticsDatabase.loadAppStarts(app).size() > 0);
        MobileClickAgent.uploadAppStart(app);
        waitFor(() -> !server.uploads().isEmpty() && !UploadThread.getInstance(app).isAlive()
                && StatisticsDatabase.loadAppStarts(app).isEmpty());
        StatisticsServer.Upload up = server.uploads().get(0);
        assertEquals("ClientStartUpload", up.path);
        assertTrue(up.body.startsWith("<request><start ssoid="));
    }

    @Test
    public void userActionsWaitForTheNextDay() throws Exception {
        MobileClickAgent.addUserAction(app, 7);
        waitFor(() -> StatisticsDatabase.loadActions(app).size() > 0);
        MobileClickAgent.uploadUserAction(app);
        waitFor(() -> !"0".equals(StatePrefs.getUploadActions(app)) && !UploadThread.getInstance(app).isAlive());
        List<?> actions = StatisticsDatabase.loadActions(app);
        assertEquals(1, actions.size());
        assertTrue(server.uploads().isEmpty());
    }
}
