/*
 * Forwards Aitalk recognition engine callbacks to the recognizer's CallbackHandler as messages, so
 * that errors and result lists are handled on that handler's looper rather than on the engine's
 * thread.
 */
package com.iflytek.client.speech.impl;

import com.iflytek.business.speech.aitalk.interfaces.IAitalkListener;
import com.iflytek.util.log.LoggingTime;

import java.util.List;

final class AitalkListener implements IAitalkListener {
    final SpeechRecognizer recognizer;

    AitalkListener(final SpeechRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    @Override
    public final void onError(final int error) {
        // CallbackHandler routes code 17, with the error in arg1, to onAitalkErrorCallback.
        recognizer.mCallbackHandler.sendMessage(recognizer.mCallbackHandler.obtainMessage(17, error, 0));
    }

    @Override
    public final void onResults(final List results) {
        LoggingTime.d("SPEECH_SpeechRecognizer", "mAitalkListener_onResults___" + results.size());
        recognizer.mCallbackHandler.sendMessage(recognizer.mCallbackHandler.obtainMessage(14, 0, 0, results));
    }
}
