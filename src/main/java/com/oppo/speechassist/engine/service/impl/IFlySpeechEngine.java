/*
 * Drives a speech recognizer and synthesizer behind the SpeechHelper calls. Recognition has four
 * entry points: a wake-up listen (addListener), a single recognition (handleIntent), a keyword
 * loop run on its own thread (handleIntentWithArgs) and a text search (dispatch). The first two
 * post messages to SpeechEngineHandler, so the recognizer is started on the handler's thread. The
 * listener objects report back by writing the shared state machine and the volatile cancelled,
 * busy, matched and duration fields, and by calling the stored callback. setRecognizer and
 * setSynthesizer must be called before recognition or speech starts, because both are used without
 * null checks.
 */
package com.oppo.speechassist.engine.service.impl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.iflytek.client.speech.impl.SpeechRecognizer;
import com.iflytek.client.speech.impl.SpeechSynthesizer;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.service.AwaitingWakeListener;
import com.oppo.speechassist.engine.service.SpeechLog;
import com.oppo.speechassist.engine.service.SpeechRecognizeListener;
import com.oppo.speechassist.engine.service.SpeechRecognizeState;
import com.oppo.speechassist.engine.service.SpeechSynthesizerListener;
import com.oppo.speechassist.engine.service.ValueConverter;

import java.util.LinkedList;

public final class IFlySpeechEngine extends SpeechHelper {
    /**
     * Shared by every engine instance. registerCallback pushes at the head and TtsListener peeks
     * or polls the head, so the most recently pushed callback is the one told about playback
     * events.
     */
    static final LinkedList<SpeechSynthesizerListener> pendingSpeaks = new LinkedList<SpeechSynthesizerListener>();
    /**
     * Listener of the current single recognition or text search. SearchListener reads it on every
     * event, and cancelRecognize calls its onEnd.
     */
    SpeechRecognizeListener callback;
    /**
     * Set by cancelRecognize. While it is set, SearchListener drops speech events and errors and
     * the keyword loop stops; handleIntent and dispatch clear it before starting.
     */
    volatile boolean cancelled;
    private Context context;
    /**
     * True only while a keyword loop started by handleIntentWithArgs runs. Every start method
     * returns early while it is set; cancelRecognize or a keyword match clears it.
     */
    volatile boolean busy;
    /**
     * Written by RecognizeListener after each slice of the keyword loop; a true value ends the
     * loop.
     */
    volatile boolean matched;
    ValueConverter resultParser;
    SpeechRecognizer recognizer;
    WakeRecognitionListener wakeListener;
    RecognizeListener recognizeListener;
    SearchListener searchListener;
    /**
     * Milliseconds from beginning to end of speech, measured by SearchListener; a value under 600
     * turns error reports into code 11102.
     */
    long duration;

    /**
     * Guards the busy check in each start method and the check-and-set in handleIntentWithArgs.
     */
    private final Object startLock = new Object();
    /**
     * Held by the keyword-loop thread, which gives it up only inside wait(); RecognizeListener can
     * enter and notify it only then.
     */
    final Object recognizeLock = new Object();
    /**
     * Makes cancelRecognize and the cancelled checks in SearchListener.onError and onEndOfSpeech
     * exclusive of each other.
     */
    final Object cancelLock = new Object();
    final SpeechStateMachine state = new SpeechStateMachine();
    private final Handler handler;
    /**
     * Used when registerCallback gets a null callback, so each utterance pushes a non-null entry.
     */
    private final SpeechSynthesizerListener defaultSpeakCallback = new DefaultSpeakCallback(this);
    private SpeechSynthesizer synthesizer;
    private TtsListener ttsListener;

    protected IFlySpeechEngine(Context context) {
        this.context = context;
        // Handler's no-argument constructor binds to the Looper of the calling thread, so the
        // engine must be built on a thread that has one. The recognizer calls posted through the
        // handler run on that thread.
        this.handler = new SpeechEngineHandler(this);
        this.resultParser = new XmlResultParser();
        this.wakeListener = new WakeRecognitionListener();
        this.searchListener = new SearchListener(this);
        this.recognizeListener = new RecognizeListener(this);
    }

    @Override
    public final void addListener(final AwaitingWakeListener listener) {
        // Only checks busy; starting the wake listen does not set it.
        synchronized (startLock) {
            if (busy) {
                return;
            }
        }
        String tag = "IFlySpeechEngineHandler";
        SpeechLog.info(tag, "StartRecoginze SpeechRecognize State :" + state.getState());

        // wait until a stopping wake-up recognition has finished
        boolean waited = false;
        // init() returns the wake listener's busy flag. removeListener sets it through release(),
        // and the wake listener clears it with notifyAll on end of speech or results. The 200 ms
        // bound makes the loop recheck even if no notify comes.
        while (wakeListener.init()) {
            synchronized (wakeListener) {
                try {
                    wakeListener.wait(200);
                    waited = true;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Sleeps a further 500 ms only after having had to wait; with no stop in progress the
        // listen starts at once.
        if (waited) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        tag = "IFlySpeechEngineHandler";
        SpeechLog.debug(tag, "StartRecoginze wake");
        // Starts only from the waiting-input state. Engine and listener are set on wakeListener
        // before message 2 is posted, so both are in place before the recognizer is started.
        if (state.isWaitingInput()) {
            Intent configIntent = new Intent();
            configIntent.putExtra("engine_type", 256);
            state.setState(8);
            wakeListener.setEngine(this);
            wakeListener.addListener(listener);
            this.handler.sendMessage(Message.obtain(handler, 2, configIntent));
        }
    }

    @Override
    public final void removeListener(final AwaitingWakeListener listener) {
        String tag = "IFlySpeechEngineHandler";
        SpeechLog.debug(tag, "stop Awaiting Wake SpeechRecognize State :" + state.getState());
        // Stops the wake listen only while the state reports busy. release() marks the stop as in
        // progress, so a following addListener waits. The listener given here, which may be null,
        // replaces the old one first.
        if (state.isBusy()) {
            wakeListener.addListener(listener);
            wakeListener.release();
            handler.sendMessage(Message.obtain(handler, 5));
        }
    }

    @Override
    public final void setSession(final SpeechRecognizeListener listener) {

        // While recognizing, posts message 4 to stop the single recognition and returns without
        // calling onBegin; otherwise it calls onBegin directly and logs any exception.
        if (state.isRecognizing()) {
            SpeechLog.info("IFlySpeechEngineHandler", "Ifly engine stop recoginze.");
            handler.sendMessage(Message.obtain(handler, 4));
            return;
        }
        if (listener != null) {
            try {
                listener.onBegin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public final void init() {
        // Non-forced cancel, which goes ahead only while the state reports speaking.
        cancelRecognize(false);
    }

    @Override
    public final void release() {
        // Forced cancel, which skips the speaking check but still does nothing when the state is
        // busy or waiting for input.
        cancelRecognize(true);
    }

    @Override
    public final void handleIntentWithArgs(final Intent intent,
            final SpeechRecognizeListener listener, final String[] keywords) {
        // Check and set happen under one lock, so of two concurrent callers only one starts a
        // keyword thread. That thread holds recognizeLock for the whole loop.
        synchronized (startLock) {
            if (busy) {
                return;
            }
            busy = true;
        }
        (new Thread(new RecognizeRunnable(this, intent, listener, keywords))).start();
    }

    // The caller holds recognizeLock.
    final void recognizeKeywords(final Intent intent,
            final SpeechRecognizeListener listener, final String[] keywords) {
        try {
            Intent configIntent = new Intent();

            if (state.isWaitingInput()) {

                // Default confidence is 60; configureRecognize lowers it to 10 for engine type 1.
                recognizer.setConfidence(60);
                // A missing engine_type extra means type 3.
                int engine_type = intent.getIntExtra("engine_type", 3);

                boolean validCfg = configureRecognize(intent,
                        configIntent, engine_type);
                // An unknown engine type leaves the state unchanged and returns without
                // recognizing.
                if (validCfg) {
                    state.setState(2);
                    String tag = "IFlySpeechEngineHandler";
                    String started = "Ifly engine start recoginze.";
                    SpeechLog.info(tag, started);

                    recognizeListener.setKeywords(keywords);
                    recognizeListener.setCallback(listener);

                    // recognize in slices of 2.2 s until a keyword matched or the recognition was cancelled
                    while (!matched && !cancelled) {

                        // Cleared before each start, so the wait below ends only on this slice's
                        // result or error.
                        recognizeListener.clearResultReady();

                        recognizer.startRecognize(configIntent,
                                recognizeListener);

                        SpeechLog.trace("mConRecognizeLock 2200");
                        // wait releases recognizeLock so RecognizeListener can enter its
                        // synchronized blocks; a notify from an early result ends the slice before
                        // 2200 ms.
                        recognizeLock.wait(2200);
                        SpeechLog.trace("mConRecognizeLock unlock2200");

                        recognizer.stopRecognize(recognizeListener);

                        // After stopping, blocks without a timeout until onResults or onError
                        // marks a result ready; only then are matched and cancelled checked again.
                        while (!recognizeListener.isResultReady()) {
                            SpeechLog.trace("mConRecognizeLock lock");
                            recognizeLock.wait();
                            SpeechLog.trace("mConRecognizeLock unlock");
                        }
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleIntent(final Intent intent, final SpeechRecognizeListener listener) {
        // Only checks busy; a single recognition does not set it.
        synchronized (startLock) {
            if (busy) {
                return;
            }
        }

        // Cleared so SearchListener does not treat this session's events as cancelled.
        cancelled = false;
        Intent configIntent = new Intent();
        try {

            String tag = "IFlySpeechEngineHandler";
            SpeechLog.debug(tag, "innerStartRecoginze state :" + state.getState());
            if (state.isWaitingInput()) {

                recognizer.setConfidence(60);
                int engine_type = intent.getIntExtra("engine_type", 3);

                boolean validCfg = configureRecognize(intent, configIntent,
                        engine_type);
                if (validCfg) {
                    // SearchListener's trace output labels state 2 as RECORDING.
                    state.setState(2);
                    String started = "Ifly engine start recoginze.";
                    SpeechLog.info("IFlySpeechEngineHandler", started);

                    // Stored before the message is posted, so SearchListener finds it on the first
                    // event.
                    this.callback = listener;
                    // Message 1 makes the handler call startRecognize with searchListener.
                    handler.sendMessage(Message.obtain(handler, 1, configIntent));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean configureRecognize(final Intent intent,
            final Intent configIntent, final int engine_type) {

        // Maps a requested engine type to recognizer config extras. For example, type 3, the
        // default, puts engine_type 17, local_scene "talkgo" and web_scene "all". A type other
        // than 1, 2 or 3 adds nothing and returns false.
        switch (engine_type) {
        case 1: {

            recognizer.setConfidence(10);
            configIntent.putExtra("engine_type", 1);
            // Scenes 1, 2 and 4 each pick a fixed local scene. Scene 3 also passes the
            // engine_lexicon strings as lexicon items under the name "<selects>". Any other value,
            // including the default 5, gives "talkgo".
            int scene = intent.getIntExtra("scene_type", 5);
            String[] names = intent.getStringArrayExtra("engine_lexicon");
            String localScene;
            switch (scene) {
            case 1:
                localScene = "talkapp";
                break;
            case 2:
                localScene = "talkcall";
                break;
            case 3:
                localScene = "talktemp";
                configIntent.putExtra("local_lexicon_item", names);
                configIntent.putExtra("local_lexicon_name", "<selects>");
                break;
            case 4:
                localScene = "talksms";
                break;
            default:
                localScene = "talkgo";
            }
            configIntent.putExtra("local_scene", localScene);
        }
            break;

        case 2:
            configIntent.putExtra("engine_type", 16);
            configIntent.putExtra("web_scene", "all");
            break;

        case 3:
            configIntent.putExtra("engine_type", 17);
            configIntent.putExtra("local_scene", "talkgo");
            configIntent.putExtra("web_scene", "all");
            break;
        default:
            return false;
        }
        return true;
    }

    private void cancelRecognize(final boolean force) {
        String tag = "IFlySpeechEngineHandler";
        SpeechLog.info(tag, "Ifly engine cancel recoginze.");

        // The whole check-and-cancel runs under cancelLock, so SearchListener.onError and
        // onEndOfSpeech see a cancel either complete or not at all.
        synchronized (cancelLock) {

            if (!force) {

                if (!state.isSpeaking()) {
                    return;
                }
            }

            // Forced and non-forced calls alike return here when the state reports busy or waiting
            // for input.
            if (state.isBusy()) {
                return;
            }

            if (state.isWaitingInput()) {

                return;
            }

            // Posts message 3 to abort the searchListener recognition, then sets cancelled so late
            // SearchListener events are dropped and the keyword loop ends. It then clears busy so
            // new starts are accepted, returns to state 1 (IDLE) and calls onEnd on the callback.
            handler.sendMessage(Message.obtain(handler, 3));
            cancelled = true;
            busy = false;
            SpeechLog.info("IFlySpeechEngineHandler", "Cancel recoginze success.");
            try {
                state.setState(1);
                if (callback != null) {
                    callback.onEnd();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void setRecognizer(SpeechRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    @Override
    public final void pause() {
        SpeechLog.verbose("IFlySpeechEngineHandler", "stopSpeak Thread id: "
                + Thread.currentThread().getId()
                + " Thread name: "
                + Thread.currentThread().getName());
        // Stops only when the synthesizer reports speaking for ttsListener; TtsListener's
        // interrupt event then removes the head of pendingSpeaks.
        if (synthesizer.isSpeaking(ttsListener)) {
            synthesizer.stopSpeak(ttsListener);
        }
    }

    @Override
    public final void registerCallback(final String text,
            final SpeechSynthesizerListener callback) {

        SpeechLog.verbose("IFlySpeechEngineHandler", "startSpeak Thread id: "
                + Thread.currentThread().getId()
                + " Thread name: "
                + Thread.currentThread().getName());

        // Local flag that shadows the field: true when the state is not busy but is speaking or
        // recognizing. For example, recognizing and not busy gives true, so the text is not
        // spoken.
        boolean busy = !state.isBusy() && (state.isSpeaking() || state.isRecognizing());
        if (busy || text == null) {

            // The caller gets isIdle at once when nothing will be spoken.
            if (callback != null) {
                try {
                    callback.isIdle();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // Any utterance still playing is stopped before the new one starts.
        if (synthesizer.isSpeaking(ttsListener)) {
            synthesizer.stopSpeak(ttsListener);
        }

        // Created on the first speak and reused afterwards.
        if (ttsListener == null) {
            ttsListener = new TtsListener(this);
        }
        SpeechSynthesizerListener cb = (callback == null) ? defaultSpeakCallback : callback;
        // push inserts at the head of the list, where TtsListener reads it.
        pendingSpeaks.push(cb);
        SharedPreferences sp = context.getSharedPreferences("com.oppo.speechassist", Context.MODE_PRIVATE);
        // The voice id is read from preferences on every call, with a default of 9.
        int voice = sp.getInt("voice_id", 9);
        // Options are passed as alternating key and value strings.
        synthesizer.speak(text,
                new String[] {
                        "type", Integer.toString(0),
                        "role_cn", Integer.toString(voice),
                }, ttsListener);

    }

    @Override
    public final boolean isBusy() {
        // Reports synthesizer activity only, not the recognition state.
        return synthesizer.isSpeaking(ttsListener);
    }

    @Override
    public final void setContext(final Context context) {
        this.context = context;
    }

    @Override
    public final SpeechRecognizeState getState() {
        return this.state;
    }

    @Override
    public final void setSynthesizer(SpeechSynthesizer synthesizer) {
        this.synthesizer = synthesizer;
    }

    @Override
    public final void shutdown() {
        SpeechLog.info("IFlySpeechEngineHandler", "destroy.");
        synthesizer.destory();
        recognizer.destory();
    }

    @Override
    public final void resume() {
        // Drops queued speak callbacks without notifying them, detaches the wake listener and the
        // recognition callback, then stops speech.
        pendingSpeaks.clear();
        wakeListener.addListener(null);
        // Because callback is nulled first, the forced cancel below does not call onEnd.
        callback = null;
        synthesizer.stopSpeak(ttsListener);
        // A busy state stops the wake listen; any state that is neither busy nor waiting for input
        // gets a forced cancel.
        if (state.isBusy()) {
            removeListener(null);
        } else if (!state.isWaitingInput()) {
            cancelRecognize(true);
        }

    }

    @Override
    public final void dispatch(final ActionType type, final String text,
            final SpeechRecognizeListener callback) {
        synchronized (startLock) {
            if (busy) {
                return;
            }
        }

        // Cleared so SearchListener reports this search's events.
        cancelled = false;

        // Runs only from the waiting-input state. The lowercased action type names the search, and
        // searchListener receives the outcome with the callback already stored.
        if (state.isWaitingInput()) {
            this.callback = callback;
            recognizer.mspSearchText(type.toString().toLowerCase(), text, searchListener);
        }
    }
}
