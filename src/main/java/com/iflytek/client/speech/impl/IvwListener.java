/*
 * Ends the current recognition when the wake engine calls back. An error is stored on the
 * recognizer and the wake engine is stopped. A wake result is turned into a list and stored. In
 * both cases the recognizer then aborts itself.
 */
package com.iflytek.client.speech.impl;

import android.util.Log;

import com.iflytek.business.speech.aitalk.interfaces.IIvwListener;

import java.util.ArrayList;

final class IvwListener implements IIvwListener {
    final SpeechRecognizer recognizer;

    IvwListener(final SpeechRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    @Override
    public final void onIvwError(final int error) {
        recognizer.mCurrentAitalkError = error;
        Log.d("SPEECH_SpeechRecognizer", Integer.toString(error));
        recognizer.mIvwEngine.stop();
        recognizer.selfAbortRecognize();
    }

    @Override
    public final void onIvwResult() {
        // Stays empty when no results analyser is set, so an empty list is still stored.
        final ArrayList list = new ArrayList();
        if (recognizer.mResultsAnalyser != null) {
            recognizer.mResultsAnalyser.getWakeResults(list);
        }
        recognizer.putCurrentResult(list);
        recognizer.selfAbortRecognize();
    }

}
