package com.oppo.speechassist;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.iflytek.client.speech.impl.SpeechSynthesizer;
import com.ixderex.server.MusicCatalogueServer;
import com.oppo.standin.AppCatalogueServer;
import com.oppo.standin.BlogServer;
import com.oppo.standin.RestaurantServer;
import com.oppo.standin.weather.WeatherStockServer;
import java.io.File;
import java.util.Collection;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command's host: launches Main as the launcher does, taps the speak button once for
 * each thing the recogniser stand-ins are given to hear, and prints the screen, what is spoken,
 * the toasts and the activities the app starts. Its phone has a SIM. The normal test run leaves
 * it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private int spokenShown;

    private int toastsShown;

    @Test
    public void start() throws Exception {
        startServer(System.getProperty("speechassist.server", ""));
        AppHost.simInserted();
        ActivityController<Main> controller = AppHost.launch();
        Main main = controller.get();
        AppHost.idleUntil(() -> !AppHost.spoken().isEmpty(), 10);
        untilAnswered(main);
        report(main);
        int taps = count("speechassist.asr.result.file", ",") + count("speechassist.aitalk.words", ";");
        for (int i = 1; i <= taps; i++) {
            System.out.println("== tap " + i);
            int before = AppHost.spoken().size();
            AppHost.speak();
            main.speakButton.performClick();
            AppHost.idleUntil(() -> AppHost.spoken().size() > before, 40);
            untilAnswered(main);
            report(main);
        }
    }

    /**
     * Runs the app until its answer is complete, and still is after a moment more for what
     * follows; the moment ends early once the app listens for the user's next words. (The tests'
     * wait, AppHost.settle, returns sooner, as they expect.)
     */
    private static void untilAnswered(Main main) {
        long end = System.currentTimeMillis() + 60000;
        do {
            AppHost.idleUntil(() -> answered(main), 60);
            AppHost.idleUntil(() -> main.engine != null && main.engine.getService().getStatus() == 2, 1);
        } while (!answered(main) && System.currentTimeMillis() < end);
    }

    /**
     * The answer is complete: no action in flight (the processor's running, cleared when the
     * action's work is done), nothing due on the main thread, nothing queued on the engine's
     * speech thread (what to speak, when to listen), the synthesiser quiet with no text waiting,
     * and the engine not recognising what it heard (state 4): it is idle (1), listens for the
     * user's next words (2) or awaits the wake word (8).
     */
    private static boolean answered(Main main) {
        SpeechSynthesizer synthesizer = SpeechSynthesizer.getInstance(main);
        Collection<?> texts = ReflectionHelpers.getField(ReflectionHelpers.getField(synthesizer, "mTtsRunThread"), "textQueue");
        if (synthesizer.isSpeaking(null) || !texts.isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle()) {
            return false;
        }
        if (main.engine == null) {
            return true;
        }
        SpeechServiceManager manager = ReflectionHelpers.getField(main, "manager");
        Looper speech = ((Handler) ReflectionHelpers.getField(main.engine, "speechHandler")).getLooper();
        ShadowPausedMessageQueue queued = Shadow.extract(speech.getQueue());
        return !(Boolean) ReflectionHelpers.getField(manager.engineImpl, "running")
                && shadowOf(speech).isIdle() && queued.internalGetSize() == 0
                && main.engine.getService().getStatus() != 4;
    }

    /** Starts the stand-in server the run names (it becomes the JVM's HTTP proxy). */
    private static void startServer(String name) throws Exception {
        switch (name) {
            case "weather":
                new WeatherStockServer(new File("stubs/data/weather-feed.txt"), new File("stubs/data/stocks.txt")).start();
                break;
            case "apps":
                new AppCatalogueServer(new File("stubs/data/app-catalogue.xml")).start();
                break;
            case "restaurants":
                new RestaurantServer(new File("stubs/data/restaurants.xml"), 10).start();
                break;
            case "blog":
                new BlogServer(new File("stubs/data/blog-accounts.txt"), File.createTempFile("blog-posts", ".txt")).start();
                break;
            case "music": {
                int port = new MusicCatalogueServer(new File("stubs/data/music-catalogue.xml")).start(0);
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", String.valueOf(port));
                break;
            }
            default:
                break;
        }
    }

    private static int count(String property, String separator) {
        String value = System.getProperty(property);
        return value == null || value.trim().isEmpty() ? 0 : value.split(separator).length;
    }

    private void report(Main main) {
        System.out.println("-- screen");
        print(main.getWindow().getDecorView(), "");
        List<String> spoken = AppHost.spoken();
        for (; spokenShown < spoken.size(); spokenShown++) {
            System.out.println("-- spoken: " + spoken.get(spokenShown));
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            System.out.println("-- toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
        }
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("-- started: " + started + (started.getData() == null ? "" : " " + started.getDataString()));
        }
    }

    /** Prints the shown views that carry text or a description, indented by depth. */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String label = null;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            label = ((TextView) view).getText().toString();
        } else if (view.getContentDescription() != null) {
            label = view.getContentDescription().toString();
        }
        if (label != null) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + label);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
