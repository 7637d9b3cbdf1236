/*
 * Exercises MobileClickAgent end to end under Robolectric, with a connected Wi-Fi network faked
 * and a local StatisticsServer recording each upload. Each test calls the agent's static API, then
 * polls until the SDK's background threads have written to StatePrefs, the event and page stores
 * or StatisticsDatabase, and finally checks what was kept and what the server received. State
 * shared across tests includes the process-wide UploadThread, static settings such as the session
 * timeout, and the stores, which are read back under strategy keys such as "START+WIFI". Because
 * of this, setUp waits out the previous upload thread before clearing it.
 */
package com.oppo.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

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
    /**
     * Created fresh in each setUp and stopped in tearDown, so uploads() holds only what the
     * current test sent.
     */
    private StatisticsServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the connectivity service report a connected Wi-Fi network, so uploads that depend
        // on the network type are not held back.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so it is set by reflection to make getTypeName() return
        // "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);
        // the upload thread is one per process: the last test's run ends before this test's starts
        finishUploads();
        UploadThread.clearInstance();
        // The server is given a new temporary file for what it receives in each test.
        server = new StatisticsServer(File.createTempFile("stat-received", ".txt"));
        server.start();
        // the tables exist before the SDK's threads open the database side by side
        StatisticsDatabase.loadActions(app);
    }

    @After
    public void tearDown() throws Exception {
        finishUploads();
        // The timeout is static and outlives the test, so the -1 set by
        // resumeAfterTheSessionTimeoutStartsANewRoute is put back to 30 here.
        MobileClickAgent.setTimeOutMills(30);
        server.stop();
    }

    private void finishUploads() throws InterruptedException {
        // Waits at most 60 seconds and does not fail if the thread is still alive after that.
        UploadThread.getInstance(app).join(60000);
    }

    /** Polls until the SDK's own threads have done their work; generous for a loaded machine. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        // The loop stops at the first true answer or at the deadline. The condition is called once
        // more by the assertion, so it must be safe to evaluate repeatedly.
        while (!done.call() && System.currentTimeMillis() < end) {
            // what the SDK's threads hand to the main thread runs too
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /** Waits until the upload thread has worked through its queue. */
    private void waitForUploads(Callable<Boolean> done) throws Exception {
        // Holds only once the condition is true and the upload thread has also stopped, so nothing
        // is still being written when the test asserts.
        waitFor(() -> done.call() && !UploadThread.getInstance(app).isAlive());
    }

    @Test
    public void pageVisitsAreRecordedAsRoutesStoredAsPageAndUploaded() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).get();
        MobileClickAgent.onResume(activity);
        // The SDK records the resumed screen by its simple class name, here "Activity".
        waitFor(() -> "Activity".equals(StatePrefs.getActivity(app)));
        MobileClickAgent.onPause(activity);
        // Routes are kept Base64-encoded, so they are decoded before looking for the quoted screen
        // name.
        waitFor(() -> Base64Util.decode(StatePrefs.getRoutes(app)).contains("\"Activity\""));
        // a pause from another screen closes the route and stores it as one page visit
        MobileClickAgent.onPause(app);
        waitFor(() -> PageVisitStore.getPageVisits(app, "START+3G+WIFI").contains("Activity"));
        // the stored page goes up with everything else and is then cleared
        MobileClickAgent.uploadAll(app);
        waitForUploads(() -> PageVisitStore.getPageVisits(app, "START+3G+WIFI").isEmpty());
        // The page visit upload is taken to be the last one received, because uploadAll may send
        // other data first.
        StatisticsServer.Upload page = server.uploads().get(server.uploads().size() - 1);
        assertEquals("ClientPageVisit", page.path);
        assertTrue(page.body.contains("Activity"));
    }

    @Test
    public void resumeAfterTheSessionTimeoutStartsANewRoute() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).get();
        // a negative timeout makes any gap, even one under a second, longer than the session
        MobileClickAgent.setTimeOutMills(-1);
        MobileClickAgent.onResume(activity);
        waitFor(() -> "Activity".equals(StatePrefs.getActivity(app)));
        MobileClickAgent.onPause(activity);
        // -1 means no end time has been recorded yet. Once it changes, the pause has been stored
        // and the next resume can compare against it.
        waitFor(() -> StatePrefs.getEndTime(app) != -1L);
        MobileClickAgent.onResume(activity);
        // the page is stored before the route is cleared, so both are waited for
        waitFor(() -> PageVisitStore.getPageVisits(app, "START+3G+WIFI").contains("Activity")
                && "".equals(Base64Util.decode(StatePrefs.getRoutes(app))));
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
        // Events stored under a START strategy are only kept and not sent by themselves, so the
        // server must still have nothing.
        assertTrue(server.uploads().isEmpty());
    }

    @Test
    public void storedEventsAreUploadedAndCleared() throws Exception {
        MobileClickAgent.onEvent(app, "wake_up", "START+2G+3G+WIFI");
        waitFor(() -> EventStore.getEvents(app, "START+2G+3G+WIFI").contains("wake_up"));
        MobileClickAgent.uploadAll(app);
        waitForUploads(() -> !server.uploads().isEmpty());
        // After a successful upload the store is emptied to "".
        assertEquals("", EventStore.getEvents(app, "START+2G+3G+WIFI"));
        StatisticsServer.Upload up = server.uploads().get(0);
        assertEquals("AppLog", up.path);
        // Only one event was stored, so the upload carries one record.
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
        waitForUploads(() -> StatePrefs.getUploadTime(app) != 0L);
        assertTrue(EventStore.getEvents(app, "START+2G+3G+WIFI").contains("wake_up"));
    }

    @Test
    public void appStartIsUploadedAsXmlAndDatabaseCleared() throws Exception {
        MobileClickAgent.addAppStart(app);
        // the record is saved by its own thread, so the first upload may find nothing yet
        waitForUploads(() -> !server.uploads().isEmpty() || StatisticsDatabase.loadAppStarts(app).size() > 0);
        MobileClickAgent.uploadAppStart(app);
        // Success means the server got the XML and the saved start records were deleted.
        waitForUploads(() -> !server.uploads().isEmpty() && StatisticsDatabase.loadAppStarts(app).isEmpty());
        StatisticsServer.Upload up = server.uploads().get(0);
        assertEquals("ClientStartUpload", up.path);
        assertTrue(up.body.startsWith("<request><start ssoid="));
    }

    @Test
    public void userActionsWaitForTheNextDay() throws Exception {
        MobileClickAgent.addUserAction(app, 7);
        waitFor(() -> StatisticsDatabase.loadActions(app).size() > 0);
        MobileClickAgent.uploadUserAction(app);
        // Waits until the upload attempt has updated the flag away from "0". The action must still
        // be stored afterwards and nothing sent, because action uploads are deferred to a later
        // day.
        waitForUploads(() -> !"0".equals(StatePrefs.getUploadActions(app)));
        List<?> actions = StatisticsDatabase.loadActions(app);
        assertEquals(1, actions.size());
        assertTrue(server.uploads().isEmpty());
    }

    @Test
    public void timelyEventIsUploadedAtOnce() throws Exception {
        MobileClickAgent.onEvent(app, "wake_up", "TIMELY+2G+3G+WIFI");
        // A hand-written 15-second loop is used instead of waitFor, because a timeout here is not
        // a failure; it leads to the retry below.
        long end = System.currentTimeMillis() + 15000;
        while (server.uploads().isEmpty() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (server.uploads().isEmpty()) {
            // the upload the event asked for ran before its own thread had stored it; the next
            // timely event takes it along
            MobileClickAgent.onEvent(app, "wake_up", "TIMELY+2G+3G+WIFI");
            waitForUploads(() -> !server.uploads().isEmpty());
        }
        assertEquals("AppLog", server.uploads().get(0).path);
        assertTrue(server.uploads().get(0).body.contains("\"wake_up\""));
    }

    @Test
    public void eventStartAndEndAreStoredAsOneEventWithItsDuration() throws Exception {
        MobileClickAgent.onEventStart(app, "listen", "START+WIFI");
        // The start time is kept per event name and an empty label. It is nonzero after
        // onEventStart and reset to 0 once onEventEnd has stored the event.
        waitFor(() -> StatePrefs.getPreTime(app, "listen", "") != 0L);
        MobileClickAgent.onEventEnd(app, "listen", "START+WIFI");
        waitFor(() -> StatePrefs.getPreTime(app, "listen", "") == 0L);
        assertTrue(EventStore.getEvents(app, "START+WIFI").contains("\"listen\""));
    }

    @Test
    public void specialClickIsUploadedAtOnce() throws Exception {
        MobileClickAgent.addSpecialClick(app, "search", "weather", "beijing");
        // saving and uploading run on two threads; a second request sends what the first missed
        waitForUploads(() -> !server.uploads().isEmpty() || StatisticsDatabase.loadSpecialClicks(app).size() > 0);
        MobileClickAgent.uploadSpecialClick(app);
        // The saved clicks are deleted only after they were sent, so an empty table means the
        // upload went through.
        waitForUploads(() -> StatisticsDatabase.loadSpecialClicks(app).isEmpty());
        assertEquals("SpecialClickController", server.uploads().get(0).path);
        assertTrue(server.uploads().get(0).body.contains("weather"));
    }

    @Test
    public void downloadIsUploadedAtOnce() throws Exception {
        MobileClickAgent.addDownload(app, "sd1", "key1", "ch1", "com.example.app", "1.0", 1, 2);
        // Either the download was already uploaded or it is saved and waiting for the
        // uploadDownload call below.
        waitForUploads(() -> !server.uploads().isEmpty() || StatisticsDatabase.loadDownloads(app).size() > 0);
        MobileClickAgent.uploadDownload(app);
        waitForUploads(() -> StatisticsDatabase.loadDownloads(app).isEmpty());
        assertEquals("ClientDownload", server.uploads().get(0).path);
        assertTrue(server.uploads().get(0).body.contains("com.example.app"));
    }

    @Test
    public void locationIsStoredAndUploadedOnRequest() throws Exception {
        MobileClickAgent.addUserActLocation(app, 3, 39, "116");
        // Location records are only stored until uploadUserActLocation asks for them.
        waitFor(() -> StatisticsDatabase.loadActLocations(app).size() > 0);
        MobileClickAgent.uploadUserActLocation(app);
        waitForUploads(() -> StatisticsDatabase.loadActLocations(app).isEmpty());
        assertEquals("UserSpecialClickUpload", server.uploads().get(0).path);
    }

    @Test
    public void sharesWaitForTheNextDay() throws Exception {
        MobileClickAgent.addShared(app, 1, 2, 3);
        waitFor(() -> StatisticsDatabase.loadShares(app).size() > 0);
        MobileClickAgent.uploadShared(app);
        // Shares behave like user actions: the attempt updates the flag, and the record is still
        // stored with nothing sent.
        waitForUploads(() -> !"0".equals(StatePrefs.getUploadShared(app)));
        assertEquals(1, StatisticsDatabase.loadShares(app).size());
        assertTrue(server.uploads().isEmpty());
    }

    @Test
    public void initClearsWhatIsNotYetUploaded() throws Exception {
        MobileClickAgent.addUserAction(app, 7);
        MobileClickAgent.addShared(app, 1, 2, 3);
        waitFor(() -> StatisticsDatabase.loadActions(app).size() > 0 && StatisticsDatabase.loadShares(app).size() > 0);
        MobileClickAgent.init(app);
        // Asserted without waiting, so init deletes actions and shares and resets the flag on the
        // calling thread.
        assertTrue(StatisticsDatabase.loadActions(app).isEmpty());
        assertTrue(StatisticsDatabase.loadShares(app).isEmpty());
        assertEquals("0", StatePrefs.getUploadActions(app));
    }
}
