package com.oppo.speechassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.iflytek.aitalk.Ivw;
import com.oppo.speechassist.engine.service.SpeechService;
import com.oppo.speechassist.main.MainScrollView;
import com.oppo.speechassist.settings.OppoStartWay;
import com.oppo.speechassist.util.AppConfig2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Wake word on the lock screen, switched on in the start-way settings. */
@RunWith(RobolectricTestRunner.class)
public class UnlockAwaitingWakeServiceTest {

    private static int recognitions() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechStandIn.Msc")) {
            n += item.msg.startsWith("session begin") ? 1 : 0;
        }
        return n;
    }

    /** The next start of the unlock service that was asked for, skipping other services' starts. */
    private static Intent nextStart() {
        Intent start;
        // Pops started-service intents until one names the unlock service or the queue runs out.
        // Starts of other services met on the way are dropped, and null means no start was asked
        // for.
        do {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (start != null && !UnlockAwaitingWakeService.class.getName().equals(start.getComponent().getClassName()));
        return start;
    }

    /** Hands the service the start the last broadcast asked for, as Android would. */
    private static void deliverStart(UnlockAwaitingWakeService service) {
        Intent start = nextStart();
        // Start id 2 follows the id 1 the controller used for the first start. Idling the main
        // looper then runs whatever the service posted.
        service.onStartCommand(start, 0, 2);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void wakeWordOnTheLockScreenStartsMainThatListensAtOnce() {
        Context app = RuntimeEnvironment.getApplication();
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard shadow now reports restricted input mode, so the app sees the phone as
        // locked.
        shadowOf(keyguard).setinRestrictedInputMode(true);
        AppHost.newProcess();
        ServiceController<SpeechService> engine = Robolectric.buildService(SpeechService.class).create();
        // Any bindService to SpeechService now receives this engine's binder, so the unlock
        // service and Main reach the same engine instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, SpeechService.class), engine.get().onBind(new Intent()));

        OppoStartWay way = Robolectric.buildActivity(OppoStartWay.class).setup().get();
        way.findPreference("speech_unlock").performClick(way.getPreferenceScreen());
        Intent started = shadowOf(way).getNextStartedService();
        assertEquals(UnlockAwaitingWakeService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the start the setting asked for, so the service is built here
        // from that recorded intent.
        UnlockAwaitingWakeService service = Robolectric.buildService(UnlockAwaitingWakeService.class, started)
                .create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();

        // The wake word: Main is started over the keyguard with start_type 1.
        Ivw.triggerWake();
        // peek leaves the intent queued, so the next line can take it.
        assertTrue(AppHost.idleUntil(
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15));
        Intent wake = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Main.class.getName(), wake.getComponent().getClassName());
        assertEquals(1, wake.getIntExtra("start_type", 0));

        // Main shows the greeting without speaking it and listens without a tap.
        int before = recognitions();
        Main main = Robolectric.buildActivity(Main.class, wake).setup().get();
        // The count is taken before Main is built, so this passes only if Main opens a recognition
        // session with no tap.
        assertTrue(AppHost.idleUntil(() -> recognitions() > before, 10));
        assertEquals(1, ((MainScrollView) main.findViewById(R.id.main_view_controller)).getViewCount());
        assertTrue(AppHost.spoken().isEmpty());
        // The result is not asserted. This only runs the looper until speech appears or the limit
        // of 20 passes, before the unlock.
        AppHost.idleUntil(() -> !AppHost.spoken().isEmpty(), 20);

        // The user unlocks: the service hands the engine back and Main takes it.
        ServicesFromMainTest.onTop(main.getPackageName());
        shadowOf(keyguard).setinRestrictedInputMode(false);
        // With restricted input mode off, USER_PRESENT makes the service ask for a new start,
        // which deliverStart hands over.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        int heard = recognitions();
        deliverStart(service);
        assertFalse(AppConfig2.unlockedBySpeech);
        assertTrue(AppHost.idleUntil(() -> recognitions() > heard, 10));
        // The condition never holds, so this idles for the whole limit of 5.
        AppHost.idleUntil(() -> false, 5);

        // The setting off stops the service: the screen no longer reaches it.
        way.findPreference("speech_unlock").performClick(way.getPreferenceScreen());
        assertEquals(UnlockAwaitingWakeService.class.getName(),
                shadowOf(way).getNextStoppedService().getComponent().getClassName());
        // The shadow only records stopService, so onDestroy is run by hand before checking that
        // SCREEN_ON no longer starts the service.
        service.onDestroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertNull(nextStart());
        engine.destroy();
    }
}
