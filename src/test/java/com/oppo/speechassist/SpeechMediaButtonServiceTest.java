package com.oppo.speechassist;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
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

/** The headset button, delivered to the manifest's receiver as Android delivers it. */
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
}
