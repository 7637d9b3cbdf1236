/*
 * Drives SpeechService through its binder interface, the same way a client of the service reaches
 * it. setUp calls AppHost.newProcess, registers a contacts provider with one contact, creates the
 * service, binds it by calling onBind directly, then opens and registers session 1; tearDown
 * destroys the service. Each test feeds the engine classes some input: a cloud result document,
 * local grammar words, a wake trigger or a location. It then calls await, which idles the main
 * looper and waits on a latch in turn until a listener callback releases it. After that the test
 * checks the listener's result or error code, the log, the broadcasts sent, or VaMscConfig.
 */
package com.oppo.speechassist.engine.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.ContactsContract;

import com.baidu.location.LocationClient;
import com.baidu.server.GeocoderServer;
import com.iflytek.aitalk.Ivw;
import com.iflytek.business.speech.aitalk.impl.AitalkRecognizer;
import com.iflytek.business.speech.msc.impl.MscEngine;
import com.iflytek.business.speech.tts.impl.AisoundEngine;
import com.iflytek.client.speech.config.VaMscConfig;
import com.oppo.speechassist.AppHost;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.Application;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.engine.info.Telephone;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/** The engine service's jobs, reached the way SpeechServiceManager reaches them. */
@RunWith(RobolectricTestRunner.class)
public class SpeechServiceTest {
    /**
     * Created in setUp and destroyed in tearDown, so each test works against a service built for
     * it alone.
     */
    private ServiceController<SpeechService> controller;
    /**
     * Session 1, opened and registered in setUp; most tests act through it, and
     * onlyTheLastRegisteredSessionIsServed shows it loses service once another session registers.
     */
    private SpeechServiceBinder session;

    /**
     * Captures the single outcome of one recognition, either a result or an error code, and
     * releases done on whichever arrives first; the callbacks that carry no data do nothing.
     */
    static final class Listener extends SpeechRecognizeListenerStub {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Both fields are volatile because a callback thread writes them and the test thread reads
         * them after await returns.
         */
        volatile RecognizeResult result;
        volatile int error;
        /** How long the listener keeps a result before it returns, as a busy screen does. */
        long busyMillis;

        @Override public void onReady() {}
        @Override public void onBegin() {}
        @Override public void onEnd() {}
        // The engine reports volume through onError.
        @Override public void onError(int volume) {}

        @Override public void onResult(RecognizeResult r) {
            // The latch is released before the sleep, so the test thread can go on while this
            // callback still holds the caller's thread for busyMillis; with the default of 0 the
            // callback returns at once.
            result = r;
            done.countDown();
            try {
                Thread.sleep(busyMillis);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the thread that delivered the result can still
                // see the interrupt.
                Thread.currentThread().interrupt();
            }
        }

        // The engine reports errors through onVolumeChanged.
        @Override public void onVolumeChanged(int code) {
            // The code is stored before the latch is released, so a test that wakes on done
            // already sees it.
            error = code;
            done.countDown();
        }
    }

    /** The phone's contacts: one, 张三, 13800000000. */
    public static final class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            // Every query gets one row, whatever the URI, selection or order, with the columns the
            // caller asked for.
            MatrixCursor c = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) {
                // A column whose name contains "number", or that is exactly data1, gets
                // 13800000000; every other column gets 张三. For example, the projection
                // {display_name, data1} yields the row {张三, 13800000000}.
                row[i] = projection[i].contains("number") || projection[i].equals("data1") ? "13800000000" : "张三";
            }
            c.addRow(row);
            return c;
        }
    }

    /**
     * Turns the synthesizer's state queries into latches: the first isSpeaking call releases
     * speaking, and the first isPaused call releases interrupted. All three methods answer false.
     */
    static final class SpeakListener extends SpeechSynthesizerListenerStub {
        final CountDownLatch speaking = new CountDownLatch(1);
        final CountDownLatch interrupted = new CountDownLatch(1);

        @Override public boolean isSpeaking() { speaking.countDown(); return false; }
        @Override public boolean isPaused() { interrupted.countDown(); return false; }
        @Override public boolean isIdle() { return false; }
    }

    /**
     * Releases awake on the first isAwake call; isAwaiting and isListening only answer false.
     */
    static final class WakeListener extends AwaitingWakeListenerStub {
        final CountDownLatch awake = new CountDownLatch(1);

        @Override public boolean isAwaiting() { return false; }
        @Override public boolean isListening() { return false; }
        @Override public boolean isAwake() { awake.countDown(); return false; }
    }

    @Before
    public void setUp() throws Exception {
        AppHost.newProcess();
        ProviderInfo contacts = new ProviderInfo();
        contacts.authority = ContactsContract.AUTHORITY;
        // The provider is registered under the contacts authority before the service is created,
        // so any contact query the service makes is answered by Contacts.
        Robolectric.buildContentProvider(Contacts.class).create(contacts);
        controller = Robolectric.buildService(SpeechService.class).create();
        IBinder binder = controller.get().onBind(new Intent());
        // registerListener(null) is what makes session 1 the session the service serves; opening
        // it alone does not, as onlyTheLastRegisteredSessionIsServed shows.
        session = SpeechServiceStub.asInterface(binder).openSession(1);
        session.registerListener(null);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private static Intent recognizeIntent() {
        // Engine type 3 is the default, matching what the main screen requests.
        return recognizeIntent(3);
    }

    /** 3: local grammar and cloud, as the main screen asks; 1: local grammar only. */
    private static Intent recognizeIntent(int engineType) {
        Intent intent = new Intent();
        intent.putExtra("engine_type", engineType);
        return intent;
    }

    private static void await(CountDownLatch latch) throws InterruptedException {
        // Engine calls are posted to the main looper; the recognizer itself runs on its threads.
        for (int i = 0; i < 600 && latch.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            latch.await(50, TimeUnit.MILLISECONDS);
        }
        // Fails the test if the listener was never called within those rounds.
        assertEquals(0, latch.getCount());
    }

    @Test
    public void recognisedUtteranceReachesListener() throws Exception {
        // Queues one cloud result with focus telephone. The assertions below show how the service
        // maps it: rawtext becomes getText, the tip becomes getRawText, and the Telephone takes
        // its name from code, its number from name and its label from category.
        MscEngine.addResult("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<biz_result><version>1.1</version><rawtext>打电话给张三</rawtext><status>success</status><desc>ok</desc>"
                + "<result><focus>telephone</focus>"
                + "<action><operation>call</operation><channel>default</channel><tip>正在为您呼叫张三</tip></action>"
                + "<object><name>13800138000</name><code>张三</code><category>手机</category></object></result></biz_result>");
        // One speak call for the one queued result, the same pairing that BlogJobTest's talk uses.
        AppHost.speak();
        Listener listener = new Listener();
        session.startRecognition(recognizeIntent(), listener);
        await(listener.done);

        RecognizeResult r = listener.result;
        // The error code is part of the failure message, so a failed run shows what the engine
        // reported in place of a result.
        assertEquals("error " + listener.error, ActionType.TELEPHONE, r.getType());
        assertEquals("打电话给张三", r.getText());
        assertEquals("正在为您呼叫张三", r.getRawText());
        assertEquals("call", r.getAction().getText(1));
        Telephone phone = (Telephone) r.getParcelables()[0];
        assertEquals("张三", phone.getName());
        assertEquals("13800138000", phone.getNumbers()[0]);
        assertEquals("手机", phone.getLabel());
    }

    @Test
    public void noResultReachesListenerAsError() throws Exception {
        // Words that neither recogniser knows.
        AppHost.speak();
        Listener listener = new Listener();
        session.startRecognition(recognizeIntent(), listener);
        await(listener.done);
        // Nothing was queued with MscEngine.addResult, so no result arrives and the error field
        // holds 800003.
        assertEquals(null, listener.result);
        assertEquals(800003, listener.error);
    }

    @Test
    public void onlyTheLastRegisteredSessionIsServed() throws Exception {
        // A second bind plus openSession(2) gives a second session. Opening it leaves session 1 in
        // state 1; only registerListener on the new session moves service to it, after which
        // session 1's getSession is null.
        IBinder binder = controller.get().onBind(new Intent());
        SpeechServiceBinder other = SpeechServiceStub.asInterface(binder).openSession(2);
        assertEquals(1, session.getSession().getState());
        other.registerListener(null);
        assertEquals(null, session.getSession());
        assertEquals(1, other.getSession().getState());
    }

    @Test
    public void speaksTextAndStops() throws Exception {
        String text = "今天天气晴，气温二十度，适合出门走走。";
        SpeakListener listener = new SpeakListener();
        // Registering a named listener with the text starts speech of that text; the service's
        // isSpeaking call on the listener releases speaking.
        session.registerNamedStateListener(text, listener);
        await(listener.speaking);
        // The engine stand-in shows what it speaks in the log, just after play begins.
        boolean spoken = false;
        // Polls up to 100 times with a 20 ms sleep, about 2 s in all, rescanning the whole log
        // under SPOKEN_TAG each round for the exact line "speak: " followed by the text.
        for (int i = 0; i < 100 && !spoken; i++) {
            Thread.sleep(20);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AisoundEngine.SPOKEN_TAG)) {
                spoken |= item.msg.equals("speak: " + text);
            }
        }
        assertTrue(spoken);
        // The session reports itself active while the text is being spoken.
        assertTrue(session.isActive());

        // Registering a null state listener interrupts the speech; the service then calls isPaused
        // on the listener, and the session turns inactive.
        session.registerStateListener(null);
        await(listener.interrupted);
        assertFalse(session.isActive());
    }

    @Test
    public void wakeWordWakesListener() throws Exception {
        WakeListener listener = new WakeListener();
        // The listener is added before the wake is triggered on Ivw; the test passes once the
        // service has called isAwake on it.
        session.addServiceListener(listener);
        Ivw.triggerWake();
        await(listener.awake);
    }

    @Test
    public void lexiconReachesLocalGrammar() throws Exception {
        // Contacts load at once, the app names 1.5 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The 1600 ms idle just before this covers both the contacts load and the app names, which
        // arrive at 1500 ms. Engine type 1 here means only the local grammar answers.
        AitalkRecognizer.addWords("打电话给张三");
        Listener call = new Listener();
        // the next request comes while this result is still being handed on
        call.busyMillis = 300;
        session.startRecognition(recognizeIntent(1), call);
        await(call.done);
        // The first result must be typed TELEPHONE, and its first number must equal the value
        // asserted on the next line.
        assertEquals("error " + call.error, ActionType.TELEPHONE, call.result.getType());
        assertEquals("张三", ((Telephone) call.result.getParcelables()[0]).getNumbers()[0]);

        // A second recognition on the same session, started as soon as the first listener released
        // its latch and possibly while it is still inside its 300 ms sleep. It must be typed APP
        // and name the application 微信.
        AitalkRecognizer.addWords("打开微信");
        Listener open = new Listener();
        session.startRecognition(recognizeIntent(1), open);
        await(open.done);
        assertEquals("error " + open.error, ActionType.APP, open.result.getType());
        assertEquals("微信", ((Application) open.result.getParcelables()[0]).getName());
    }

    @Test
    public void emptySavedAddressStillOpensASession() throws Exception {
        // The saved address file is there but empty, as a write cut short leaves it.
        RuntimeEnvironment.getApplication().openFileOutput("ADDRESS", 0).close();
        // A second process and a second service are built only after the empty ADDRESS file
        // exists.
        AppHost.newProcess();
        IBinder binder = Robolectric.buildService(SpeechService.class).create().get().onBind(new Intent());
        CountDownLatch opened = new CountDownLatch(1);
        // openSession runs on a daemon thread, so a call that never returns cannot keep the JVM
        // alive; the test waits at most 10 s for a non-null session.
        Thread open = new Thread(() -> {
            try {
                if (SpeechServiceStub.asInterface(binder).openSession(1) != null) {
                    opened.countDown();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
        open.setDaemon(true);
        open.start();
        assertTrue(opened.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void locationFillsConfigAndIsBroadcast() throws Exception {
        // Serves geocoding answers from places.txt on a free port, which start(0) returns. The
        // http proxy properties send plain JDK HTTP requests to that port, and LOCATION_PROPERTY
        // supplies the position 39.915,116.404.
        GeocoderServer geocoder = new GeocoderServer(new File("stubs/data/places.txt"));
        int port = geocoder.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port));
        System.setProperty(LocationClient.LOCATION_PROPERTY, "39.915,116.404");
        try {
            Intent located = null;
            // Polls for up to 200 rounds of a 50 ms idle plus a 20 ms sleep, about 14 s in all,
            // until a broadcast with action locate_success appears; if none appears, located stays
            // null and the test fails.
            for (int i = 0; i < 200 && located == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                    if ("locate_success".equals(intent.getAction())) {
                        located = intent;
                    }
                }
                Thread.sleep(20);
            }
            assertEquals("北京市", located.getStringExtra("current_city"));
            // The same position is also written into the shared VaMscConfig: city, street holding
            // the district, the full address as pos, and latitude as a string.
            VaMscConfig config = VaMscConfig.getInstance();
            assertEquals("北京市", config.getParam("city"));
            assertEquals("东城区", config.getParam("street"));
            assertEquals("北京市东城区东长安街", config.getParam("pos"));
            assertEquals("39.915", config.getParam("latitude"));
        } finally {
            System.clearProperty(LocationClient.LOCATION_PROPERTY);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            geocoder.stop();
        }
    }
}
