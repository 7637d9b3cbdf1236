package com.oppo.speechassist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import com.iflytek.business.speech.msc.impl.MscEngine;
import com.iflytek.business.speech.tts.impl.AisoundEngine;
import com.oppo.speechassist.engine.service.SpeechService;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the system's part for the tests and the start command: binds the engine service the way
 * Android would and launches Main as the launcher does.
 */
public final class AppHost {

    /** The engine service of the last launch; the next launch ends it, as a new process would. */
    private static ServiceController<SpeechService> engine;

    private AppHost() {
    }

    public static ActivityController<Main> launch() {
        if (engine != null) {
            engine.destroy();
        }
        Application app = RuntimeEnvironment.getApplication();
        engine = Robolectric.buildService(SpeechService.class).create();
        SpeechService service = engine.get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SpeechService.class), service.onBind(new Intent()));
        return Robolectric.buildActivity(Main.class).setup();
    }

    /** Launches Main and runs it until its greeting has been spoken. */
    public static Main greeted() {
        Main main = launch().get();
        idleUntil(() -> !spoken().isEmpty(), 10);
        idleUntil(() -> false, 3);
        return main;
    }

    /**
     * Gives the cloud recogniser stand-in the result document, taps the speak button and runs the
     * app until it has answered and the action has had time to finish.
     */
    public static void say(Main main, String document) {
        MscEngine.addResult(document);
        int before = spoken().size();
        main.speakButton.performClick();
        idleUntil(() -> spoken().size() > before, 40);
        idleUntil(() -> false, 3);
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
