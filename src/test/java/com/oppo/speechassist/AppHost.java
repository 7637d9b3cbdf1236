package com.oppo.speechassist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import com.android.internal.telephony.ISms;
import com.iflytek.business.speech.aitalk.impl.AitalkRecognizer;
import com.iflytek.business.speech.msc.impl.MscEngine;
import com.iflytek.business.speech.tts.impl.AisoundEngine;
import com.iflytek.client.speech.impl.SpeechSynthesizer;
import com.oppo.speechassist.action.ManagerFactory;
import com.oppo.speechassist.engine.impl.DefaultSpeechRecognizeListener;
import com.oppo.speechassist.engine.service.SpeechService;
import com.oppo.speechassist.engine.service.impl.SpeechHelper;
import com.oppo.speechassist.engine.service.impl.SpeechServiceImpl;
import com.oppo.speechassist.main.SoundPlayer;
import com.oppo.speechassist.main.VolumeController;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the system's part for the tests and the start command: binds the engine service the way
 * Android would and launches Main as the launcher does.
 */
public final class AppHost {

    /** The engine service of the last launch; the next launch ends it, as a new process would. */
    private static ServiceController<SpeechService> engine;

    /** Bytes of voice (0.6 s of 16 kHz 16-bit audio) that the microphone hears when the user speaks. */
    private static final int VOICE_BYTES = 19200;

    /** Voice still to be heard by each recording that has heard the user. */
    private static final Map<AudioRecord, Integer> voiceLeft = new WeakHashMap<>();

    /** Utterances the user has begun and no recording has heard yet. */
    private static int voicePending;

    private AppHost() {
    }

    /**
     * The user speaks: the recording that runs now, or else the next one to start, hears a short
     * loud stretch, then silence.
     */
    public static void speak() {
        synchronized (voiceLeft) {
            voicePending++;
        }
    }

    /** The microphone: silence, except the voice a recording has been given. */
    private static ShadowAudioRecord.AudioRecordSource microphone(AudioRecord record) {
        return new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audio, int offset, int size, boolean blocking) {
                int loud;
                synchronized (voiceLeft) {
                    // Each recording hears the user once.
                    if (!voiceLeft.containsKey(record) && voicePending > 0) {
                        voiceLeft.put(record, VOICE_BYTES);
                        voicePending--;
                    }
                    int left = voiceLeft.getOrDefault(record, 0);
                    loud = Math.min(size, left);
                    if (voiceLeft.containsKey(record)) {
                        voiceLeft.put(record, left - loud);
                    }
                }
                for (int i = 0; i < size; i += 2) {
                    short sample = (short) (i < loud && (i / 2) % 2 == 0 ? 8000 : i < loud ? -8000 : 0);
                    audio[offset + i] = (byte) sample;
                    audio[offset + i + 1] = (byte) (sample >> 8);
                }
                return size;
            }
        };
    }

    public static ActivityController<Main> launch() {
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        engine = Robolectric.buildService(SpeechService.class).create();
        SpeechService service = engine.get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SpeechService.class), service.onBind(new Intent()));
        return Robolectric.buildActivity(Main.class).setup();
    }

    /**
     * Ends the engine of the last launch and its speech core, as a new process starts without
     * them, and gives the microphone and the phone's service binding to the host.
     */
    public static void newProcess() {
        voicePending = 0;
        if (engine != null) {
            engine.get().onDestroy();
            engine = null;
        }
        // A new process starts without the last one's engine and speech core (whoever built them)
        // and the screens they served.
        ReflectionHelpers.setStaticField(SpeechServiceImpl.class, "instance", null);
        ReflectionHelpers.setStaticField(SpeechHelper.class, "instance", null);
        // Nor with their action managers, voice listeners, speech validators, unheard result
        // documents and words, or local recogniser.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(ManagerFactory.class, "managers")).clear();
        ((List<?>) ReflectionHelpers.getStaticField(DefaultSpeechRecognizeListener.class, "listeners")).clear();
        ((List<?>) ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(AppHost.class.getClassLoader(),
                        "com.oppo.speechassist.engine.impl.ListenerRegistry"), "listeners")).clear();
        ((List<?>) ReflectionHelpers.getStaticField(MscEngine.class, "sResults")).clear();
        ((List<?>) ReflectionHelpers.getStaticField(AitalkRecognizer.class, "sUtterances")).clear();
        ReflectionHelpers.setStaticField(AitalkRecognizer.class, "sInstance", null);
        // Nor with the sound player and volume controller of the last screen.
        ReflectionHelpers.setStaticField(SoundPlayer.class, "instance", null);
        ReflectionHelpers.setStaticField(VolumeController.class, "instance", null);
        ShadowAudioRecord.setSourceProvider(AppHost::microphone);
        // Android tells a connection it is disconnected only when the service's process dies, not on unbind.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    /** The phone has a SIM and sends messages, as the phones the app runs on do. */
    public static void simInserted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            @Override
            public IBinder asBinder() {
                return new Binder();
            }
        });
        ShadowServiceManager.setServiceAvailability("isms", true);
    }

    /** Launches Main and runs it until its greeting has been spoken. */
    public static Main greeted() {
        Main main = launch().get();
        idleUntil(() -> !spoken().isEmpty(), 10);
        settle(main);
        return main;
    }

    /**
     * Runs the app until the synthesiser is quiet and the engine does not listen (state 2), and a
     * moment more for what follows.
     */
    public static void settle(Main main) {
        idleUntil(() -> false, 1);
        idleUntil(() -> !SpeechSynthesizer.getInstance(main).isSpeaking(null)
                && (main.engine == null || main.engine.getService().getStatus() != 2), 30);
        idleUntil(() -> false, 1);
    }

    /**
     * Gives the cloud recogniser stand-in the result document, taps the speak button and runs the
     * app until it has answered and the action has had time to finish.
     */
    public static void say(Main main, String document) {
        MscEngine.addResult(document);
        speak();
        int before = spoken().size();
        main.speakButton.performClick();
        idleUntil(() -> spoken().size() > before, 40);
        settle(main);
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
