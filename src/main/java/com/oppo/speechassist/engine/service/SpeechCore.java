/*
 * Contract for the speech core that SpeechService shares with its recognizer and its session
 * binders. It handles request intents and actions together with recognition callbacks, registers
 * synthesis callbacks, and manages wake listeners. It also has pause, resume, release and shutdown
 * calls, plus busy and state queries.
 */
package com.oppo.speechassist.engine.service;

import android.content.Intent;

import com.oppo.speechassist.engine.info.ActionType;

public interface SpeechCore {

    void init();

    void handleIntent(Intent data, SpeechRecognizeListener asrCallback);

    void handleIntentWithArgs(Intent data, SpeechRecognizeListener asrCallback, String[] city);

    void registerCallback(String context, SpeechSynthesizerListener tts);

    void dispatch(ActionType actionType, String data, SpeechRecognizeListener asrCallback);

    void addListener(AwaitingWakeListener listener);

    void setSession(SpeechRecognizeListener listener);

    void release();

    void removeListener(AwaitingWakeListener listener);

    void pause();

    boolean isBusy();

    SpeechRecognizeState getState();

    void shutdown();

    void resume();
}
