/*
 * Bridges Msc engine callbacks to the recognizer. Recognition errors and results are posted to the
 * recognizer's CallbackHandler, split by whether a result is the last one. Custom-data upload and
 * search replies go straight to mOtherListener, which is cleared after each reply, so a second
 * reply finds no listener and is dropped.
 */
package com.iflytek.client.speech.impl;

import android.os.RemoteException;

import com.iflytek.business.speech.msc.interfaces.IMscListener;

import java.util.ArrayList;

final class MscListener implements IMscListener {
    final SpeechRecognizer recognizer;

    MscListener(final SpeechRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    @Override
    public final void onError(final int error) {
        recognizer.mCallbackHandler.sendMessage(recognizer.mCallbackHandler.obtainMessage(16, error, 0));
    }

    @Override
    public final void onResult(final byte[] result, final boolean isLast) {
        // Code 12 marks the final result and 13 a partial one; both carry the raw bytes in obj.
        if (isLast) {
            recognizer.mCallbackHandler.sendMessage(recognizer.mCallbackHandler.obtainMessage(12, 0, 0, result));
        } else {
            recognizer.mCallbackHandler.sendMessage(recognizer.mCallbackHandler.obtainMessage(13, 0, 0, result));
        }
    }

    @Override
    public final void onContactGrammarID(String grammarID, int error) {
        if (recognizer.mOtherListener != null) {
            try {
                recognizer.mOtherListener.onUploadCustomData(grammarID, error);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Cleared even when the remote call threw.
            recognizer.mOtherListener = null;
        }
    }

    @Override
    public final void onSearchResult(byte[] result, int error) {
        // Stays null, and is passed on as null, when there is no analyser or no result bytes.
        ArrayList recognizerResultsList = null;
        if (recognizer.mResultsAnalyser != null && result != null) {
            recognizerResultsList = new ArrayList();
            recognizer.mResultsAnalyser.getMscResults(result, recognizerResultsList);
        }
        if (recognizer.mOtherListener != null) {
            try {
                recognizer.mOtherListener.onSearchResults(recognizerResultsList, error);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            recognizer.mOtherListener = null;
        }
    }

    @Override
    public final void onSessionBegin() {

    }

    @Override
    public final void setLastTrafficFlow(int reqBytes, int rspBytes) {
    }
}
