package com.oppo.speechassist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import com.iflytek.business.speech.tts.impl.AisoundEngine;
import com.oppo.speechassist.engine.service.SpeechService;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the system's part for the tests and the start command: binds the engine service the way
 * Android would and launches Main as the launcher does.
 */
public final class AppHost {

    private AppHost() {
    }

    public static ActivityController<Main> launch() {
        Application app = RuntimeEnvironment.getApplication();
        SpeechService service = Robolectric.buildService(SpeechService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SpeechService.class), service.onBind(new Intent()));
        return Robolectric.buildActivity(Main.class).setup();
    }

    /** Runs the main looper in step with the engine's threads until done holds or time is up. */
    public static boolean idleUntil(BooleanSupplier done, long seconds) {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return done.getAsBoolean();
    }

    /** What the synthesiser has spoken so far. */
    public static List<String> spoken() {
        List<String> texts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AisoundEngine.SPOKEN_TAG)) {
            if (item.msg.startsWith("speak: ")) {
                texts.add(item.msg.substring(7));
            }
        }
        return texts;
    }
}
