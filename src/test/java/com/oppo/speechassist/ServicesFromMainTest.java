package com.oppo.speechassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.iflytek.business.speech.msc.impl.MscEngine;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The phone-side jobs that Main starts itself: the headset button service and the don't-disturb
 * guard.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesFromMainTest {

    /** Puts the given package's activity on top of the task list, as the launcher leaves it. */
    static void onTop(String packageName) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Top");
        task.baseActivity = task.topActivity;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** A headset hook press of the given length, as the system delivers its release. */
    static void press(long millis) {
        KeyEvent up = new KeyEvent(1000, 1000 + millis, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK, 0);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, up));
        ShadowLooper.idleMainLooper();
    }

    private static int recognitions() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechStandIn.Msc")) {
            n += item.msg.startsWith("session begin") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void headsetPressSpeaksInMainAndLaunchesItFromElsewhere() {
        Main main = AppHost.greeted();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SpeechMediaButtonService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SpeechMediaButtonService.class, started).create().startCommand(0, 1);

        // Main on top, a short press: the speak button is pressed and the recogniser listens.
        onTop(main.getPackageName());
        int before = recognitions();
        int spoken = AppHost.spoken().size();
        press(300);
        assertTrue(AppHost.idleUntil(() -> recognitions() > before, 10));
        AppHost.idleUntil(() -> AppHost.spoken().size() > spoken, 40);

        // Another app on top, a long press: the app is launched.
        onTop("com.example.other");
        press(1500);
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Main.class.getName(), launched.getComponent().getClassName());
    }

    private static int cancels() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DefaultSpeechEngineHandler")) {
            n += item.msg.equals("cancelRecognizeNow") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void smsDuringASessionStopsTheEngineWhenTheFocusGoes() {
        ActivityController<Main> controller = AppHost.launch();
        Main main = controller.get();
        AppHost.idleUntil(() -> !AppHost.spoken().isEmpty(), 10);
        AppHost.idleUntil(() -> false, 3);
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        ShadowAudioManager.AudioFocusRequest focus = shadowOf(audio).getLastAudioFocusRequest();
        assertTrue(focus.listener instanceof AudioFocusListener);
        int before = recognitions();
        main.speakButton.performClick();
        assertTrue(AppHost.idleUntil(() -> recognitions() > before, 10));

        // A focus loss with no SMS or alarm before it leaves the session alone.
        int cancels = cancels();
        focus.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        ShadowLooper.idleMainLooper();
        assertEquals(cancels, cancels());

        // An SMS arrives, then the focus goes: the recognition is cancelled, nothing is answered.
        int spoken = AppHost.spoken().size();
        main.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        ShadowLooper.idleMainLooper();
        focus.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(cancels + 1, cancels());
        AppHost.idleUntil(() -> false, 6);
        assertEquals(spoken, AppHost.spoken().size());

        // Ending Main releases the guard once: the focus is given back.
        controller.pause().stop().destroy();
        assertSame(focus.listener, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }
}
