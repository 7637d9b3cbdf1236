package com.oppo.speechassist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.iflytek.aitalk.Ivw;
import com.oppo.speechassist.engine.service.SpeechService;
import com.oppo.speechassist.settings.OppoStartWay;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Wake word on the lock screen, switched on in the start-way settings. */
@RunWith(RobolectricTestRunner.class)
public class UnlockAwaitingWakeServiceTest {

    @Test
    public void wakeWordOnTheLockScreenStartsMainOverIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        ServiceController<SpeechService> engine = Robolectric.buildService(SpeechService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, SpeechService.class), engine.get().onBind(new Intent()));

        OppoStartWay way = Robolectric.buildActivity(OppoStartWay.class).setup().get();
        way.findPreference("speech_unlock").performClick(way.getPreferenceScreen());
        Intent started = shadowOf(way).getNextStartedService();
        assertEquals(UnlockAwaitingWakeService.class.getName(), started.getComponent().getClassName());

        Robolectric.buildService(UnlockAwaitingWakeService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Ivw.triggerWake();
        Intent main = null;
        for (int i = 0; i < 300 && main == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("start_type", 0));
        engine.destroy();
    }
}
