package com.oppo.speechassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The headset button and the home double-press, delivered to the manifest's receiver as Android
 * delivers them.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechMediaButtonServiceTest {

    @Test
    public void shortPressWhileAppOnTopClicksTheSpeakButton() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, Main.class);
        task.baseActivity = task.topActivity;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));

        KeyEvent up = new KeyEvent(1000, 1300, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, up));
        shadowOf(Looper.getMainLooper()).idle();

        boolean clicked = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            clicked |= "com.oppo.speechassist.ACTION_MEDIA_BUTTON_CLICK".equals(sent.getAction());
        }
        assertTrue(clicked);
    }

    @Test
    public void homeDoublePressLaunchesTheAppUnlessLocked() {
        Context app = RuntimeEnvironment.getApplication();
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setinRestrictedInputMode(true);
        app.sendBroadcast(new Intent("android.intent.action.HOME_DOUBLE_CLICK"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        shadowOf(keyguard).setinRestrictedInputMode(false);
        app.sendBroadcast(new Intent("android.intent.action.HOME_DOUBLE_CLICK"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Main.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
