/*
 * Drives the speech assistant's Main screen from end to end through AppHost, which binds the
 * engine service and launches the activity. Most tests start from greeted(), which waits until the
 * greeting has been spoken. They then queue recogniser results, let the microphone hear voice, and
 * tap the speak button or send broadcasts. Each wait polls the synthesiser's spoken log through
 * idleUntil. Outcomes are read from that log, from the cards in the MainScrollView, from the
 * activities and broadcasts the app starts, and from log lines of the recogniser engines. Small
 * helpers return the next started activity, the answer to one tap, a sent photo path and all texts
 * under a view.
 */
package com.oppo.speechassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.provider.ContactsContract;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import com.baidu.location.LocationClient;
import com.baidu.server.GeocoderServer;
import com.iflytek.aitalk.Ivw;
import com.iflytek.business.speech.aitalk.impl.AitalkRecognizer;
import com.iflytek.business.speech.msc.impl.MscEngine;
import com.oppo.speechassist.engine.service.SpeechServiceTest;
import com.oppo.speechassist.main.MainScrollView;
import com.oppo.speechassist.util.AppConfig2;
import android.graphics.drawable.Drawable;
import android.widget.TextView;
import android.view.ViewGroup;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * A recogniser result document with focus telephone, operation call and 10086 as both name and
     * code. Each test that queues it expects an ACTION_CALL to tel:10086.
     */
    private static final String CALL_10086 = "<?xml version=\"1.0\" encoding=\"utf-8\"?><biz_result>"
            + "<version>1.1</version><rawtext>打电话给10086</rawtext><status>success</status><desc>ok</desc>"
            + "<result><focus>telephone</focus><action><operation>call</operation><channel>default</channel>"
            + "<tip>正在为您呼叫10086</tip></action><object><name>10086</name><code>10086</code>"
            + "<category>手机</category></object></result></biz_result>";

    @Test
    public void startsWithSpeakButtonAndHelpPanel() {
        // Launched without waiting for the greeting, because the help panel needs no speech.
        Main main = AppHost.launch().get();
        assertNotNull(main.speakButton);
        View help = main.findViewById(R.id.help_info_view_id);
        assertEquals(View.GONE, help.getVisibility());
        main.findViewById(R.id.main_help).performClick();
        // Click handling may post work, so the looper runs before visibility is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, help.getVisibility());
        assertNotNull(main.findViewById(R.id.main_settings));
        // The options menu's help hides and shows it too.
        shadowOf(main).clickMenuItem(R.id.main_menu_help);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, help.getVisibility());
        shadowOf(main).clickMenuItem(R.id.main_menu_help);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, help.getVisibility());
    }

    @Test
    public void greetsThenActsOnWhatTheSpeakButtonHears() {
        Main main = AppHost.greeted();
        String greeting = AppHost.spoken().get(0);
        assertTrue(greeting, greeting.contains(main.getString(R.string.app_name)));
        MainScrollView cards = (MainScrollView) main.findViewById(R.id.main_view_controller);
        // Before any request, the greeting's card is the only one.
        assertEquals(1, cards.getViewCount());

        // The button shows recording, then recognising, then is back to normal.
        MscEngine.addResult(CALL_10086);
        AppHost.speak();
        // Records each distinct background seen while polling, in order of first sight; a null
        // background is recorded as 0.
        Set<Integer> states = new LinkedHashSet<>();
        int spokenBefore = AppHost.spoken().size();
        main.speakButton.performClick();
        AppHost.idleUntil(() -> {
            Drawable d = main.speakButton.getBackground();
            states.add(d == null ? 0 : shadowOf(d).getCreatedFromResId());
            return AppHost.spoken().size() > spokenBefore;
        }, 40);
        AppHost.settle(main);
        // -1 is what the shadow reports for a drawable not loaded from a resource, seen here while
        // recording; the recognising resource must also have appeared.
        assertTrue(states.toString(), states.contains(-1) && states.contains(R.drawable.main_microphone_recognizing));
        assertEquals(R.drawable.main_microphone_normal,
                shadowOf(main.speakButton.getBackground()).getCreatedFromResId());
        assertTrue(texts(cards).contains("打电话给10086"));
        Intent call = started();
        // At least two cards were added to the greeting's one.
        assertTrue(cards.getViewCount() >= 3);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }

    @Test
    public void recognitionErrorsAreShownAndSpoken() {
        Main main = AppHost.greeted();
        MainScrollView cards = (MainScrollView) main.findViewById(R.id.main_view_controller);
        // Silence: the end-point detector reports no speech (800010, the default text), unless
        // the cloud recogniser's no match (800003) is handled first.
        String noSpeech = main.getString(R.string.speech_error_no_input);
        String noMatch = main.getString(R.string.speech_error_no_network);
        // The user stays silent, so whichever error is handled first is the answer.
        String answer = answerTo(main, false);
        assertTrue(answer, answer.equals(noSpeech) || answer.equals(noMatch));
        // The card can appear after the text is spoken, so it is waited for.
        assertTrue(AppHost.idleUntil(() -> texts(cards).contains(answer), 5));

        // Words that neither recogniser knows: no match, which the listener maps to this text
        // while the speech hint is off.
        assertEquals(noMatch, answerTo(main, true));

        // No network: only the local recogniser listens; the cloud one is not asked.
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        // The cloud engine's log lines are counted before and after; equal counts mean it started
        // no session.
        int sessions = ShadowLog.getLogsForTag("SpeechStandIn.Msc").size();
        assertEquals(noMatch, answerTo(main, true));
        assertEquals(sessions, ShadowLog.getLogsForTag("SpeechStandIn.Msc").size());
    }

    /** The next activity the app starts, waited for a while. */
    private static Intent started() {
        Application app = RuntimeEnvironment.getApplication();
        // Peeks while waiting so the wait consumes nothing; the activity is then taken, so the
        // next call sees the one after it, or null if none came in time.
        AppHost.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Taps the speak button, with the user speaking or silent, and returns what is answered. */
    private static String answerTo(Main main, boolean speaks) {
        int before = AppHost.spoken().size();
        if (speaks) {
            AppHost.speak();
        }
        main.speakButton.performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.spoken().size() > before, 40));
        AppHost.settle(main);
        // Returns the first line spoken after the tap, not the latest.
        return AppHost.spoken().get(before);
    }

    @Test
    public void wakeWordAfterASessionGreetsAndListensAgain() {
        // commit writes synchronously, so the flag is stored before Main is launched.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("speech_arouse", true).commit();
        Main main = AppHost.greeted();
        // Nothing queued: the error is spoken, then the engine awaits its wake word.
        int before = AppHost.spoken().size();
        main.speakButton.performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.spoken().size() > before, 40));
        assertTrue(AppHost.idleUntil(() -> main.engine.getService().isWaking(), 20));
        // A moment more before the wake word is triggered.
        AppHost.idleUntil(() -> false, 1);
        MscEngine.addResult(CALL_10086);
        // The reply must come from the awake reply array and is the line after the error at index
        // before.
        Ivw.triggerWake();
        List<String> replies = Arrays.asList(main.getResources().getStringArray(R.array.awake_reply_array));
        assertTrue(AppHost.idleUntil(() -> AppHost.spoken().size() > before + 1, 20));
        assertTrue(replies.contains(AppHost.spoken().get(before + 1)));
        // Voice for the listening that follows the reply, which the queued result answers.
        AppHost.speak();
        // It listens again: the request it hears is acted on.
        AppHost.idleUntil(() -> AppHost.spoken().size() > before + 2, 40);
        AppHost.settle(main);
        // The request is done only once the call activity has started.
        Intent call = started();
        assertEquals("tel:10086", call.getDataString());
        // The request done, the engine awaits its wake word again, and the wake word answers.
        assertTrue(AppHost.idleUntil(() -> main.engine.getService().isWaking(), 20));
        int answered = AppHost.spoken().size();
        Ivw.triggerWake();
        assertTrue(AppHost.idleUntil(() -> AppHost.spoken().size() > answered, 20));
        assertTrue(replies.contains(AppHost.spoken().get(answered)));
        // AppConfig2.speechArouse is static and newProcess does not reset it, so it is cleared
        // here for later tests.
        AppConfig2.speechArouse = false;
    }

    @Test
    public void actionBroadcastsReachTheScreen() {
        Main main = AppHost.greeted();
        Application app = RuntimeEnvironment.getApplication();
        // The media button's click presses the speak button.
        MscEngine.addResult(CALL_10086);
        AppHost.speak();
        int before = AppHost.spoken().size();
        // This broadcast stands for the media button's click and starts a session as a tap would.
        app.sendBroadcast(new Intent("com.oppo.speechassist.ACTION_MEDIA_BUTTON_CLICK"));
        assertTrue(AppHost.idleUntil(() -> AppHost.spoken().size() > before, 40));
        AppHost.settle(main);
        assertEquals("tel:10086", started().getDataString());

        // Screen off while listening: the engine lets the session go, so nothing is answered.
        int listening = AppHost.spoken().size();
        main.speakButton.performClick();
        // One second so that listening has begun before the screen goes off.
        AppHost.idleUntil(() -> false, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // idleUntil returns false on timeout, so eight seconds with no new speech count as no
        // answer.
        assertFalse(AppHost.idleUntil(() -> AppHost.spoken().size() > listening, 8));

        // Unlocked with the app on top: it listens again.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, Main.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        MscEngine.addResult(CALL_10086);
        AppHost.speak();
        // A result and voice are queued first, because listening starts on this broadcast; the
        // count from before the screen-off still applies, since nothing was spoken then.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(AppHost.idleUntil(() -> AppHost.spoken().size() > listening, 40));
        AppHost.settle(main);
        assertEquals("tel:10086", started().getDataString());

        // An action's interaction is over: the button is back to normal.
        main.speakButton.setBackgroundResource(R.drawable.main_microphone_pressed);
        app.sendBroadcast(new Intent("ACTION_INTERACTIVE_COMPLETED"));
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.main_microphone_normal,
                shadowOf(main.speakButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void sessionGivesTheLocalGrammarTheContactsAndTheCloudItsCity() throws Exception {
        ProviderInfo contacts = new ProviderInfo();
        contacts.authority = ContactsContract.AUTHORITY;
        // The contacts provider is registered under the Contacts authority so that the session can
        // read contacts.
        Robolectric.buildContentProvider(SpeechServiceTest.Contacts.class).create(contacts);
        GeocoderServer geocoder = new GeocoderServer(new File("stubs/data/places.txt"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        // start(0) lets the geocoder server pick a free port and returns it; the standard
        // http.proxy properties route the app's plain HTTP requests to it.
        System.setProperty("http.proxyPort", Integer.toString(geocoder.start(0)));
        System.setProperty(LocationClient.LOCATION_PROPERTY, "31.230,121.474");
        try {
            Main main = AppHost.greeted();
            AppHost.idleUntil(() -> false, 2);
            // The local recogniser will hear these words in the next recording.
            AitalkRecognizer.addWords("打电话给张三");
            int before = AppHost.spoken().size();
            AppHost.speak();
            main.speakButton.performClick();
            assertTrue(AppHost.idleUntil(() -> AppHost.spoken().size() > before, 40));
            // The local recogniser matches only words of its active grammar: the contact is there.
            assertTrue(logged("SpeechStandIn.Aitalk", "heard=打电话给张三 matched"));
            assertTrue(logged("SpeechStandIn.Msc", "city=上海市"));
        } finally {
            // System properties are global to the JVM, so they are cleared even when the test
            // fails, and the server is stopped.
            System.clearProperty(LocationClient.LOCATION_PROPERTY);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            geocoder.stop();
        }
    }

    /**
     * True when any log line of the tag contains the text as a substring.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void helpTopicShowsItsExamplesAsACard() {
        Main main = AppHost.launch().get();
        // Waits for the greeting to be spoken, but not for the app to settle.
        AppHost.idleUntil(() -> !AppHost.spoken().isEmpty(), 10);
        MainScrollView cards = (MainScrollView) main.findViewById(R.id.main_view_controller);
        int before = cards.getViewCount();
        main.findViewById(R.id.main_help).performClick();
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) main.findViewById(R.id.help_info_frame);
        // Twelve topics are listed; the tap at position 3 must add exactly one card.
        assertEquals(12, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        AppHost.idleUntil(() -> cards.getViewCount() > before, 5);
        assertEquals(before + 1, cards.getViewCount());
    }

    @Test
    public void cameraAndGalleryResultsAreHandedToTheBlogCard() {
        Main main = AppHost.launch().get();
        // With no data intent, the expected picPath is the literal text ok.
        main.onActivityResult(1010, Activity.RESULT_OK, null);
        assertEquals("ok", photoSent(1010));

        ProviderInfo gallery = new ProviderInfo();
        gallery.authority = "gallery";
        Robolectric.buildContentProvider(Gallery.class).create(gallery);
        // For 1020, the picture URI is resolved through the Gallery provider below to a file path.
        main.onActivityResult(1020, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/7")));
        assertEquals("/sdcard/DCIM/7.jpg", photoSent(1020));
    }

    private static String photoSent(int requestCode) {
        // Every broadcast sent so far is scanned; the last one with a matching request code wins,
        // and the result is null when none matches.
        String picPath = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("ACTION_GET_MEDIA_PHOTO_COMPLETED".equals(intent.getAction())
                    && intent.getIntExtra("requestCode", 0) == requestCode) {
                picPath = intent.getStringExtra("picPath");
            }
        }
        return picPath;
    }

    /** The gallery app's pictures: each file is named after its id. */
    public static final class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            // One row whose only value is the path built from the URI's last segment, so images/7
            // gives /sdcard/DCIM/7.jpg.
            c.addRow(new Object[] {"/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg"});
            return c;
        }
    }

    @Test
    public void backAsksBeforeExit() {
        Main main = AppHost.launch().get();
        // Back only shows the dialog; the activity finishes once the positive button is clicked
        // and the looper has run.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    /** The texts the views under the given one show. */
    static List<String> texts(View view) {
        // Collects depth-first in child order; a TextView's text is taken whole, and views that
        // are neither TextViews nor groups add nothing.
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
