/*
 * Listens to the wake-up recognition. The beginning of speech reports isAwaiting, the end of
 * speech reports isListening, and a first result whose content is exactly "WAKE" reports isAwake;
 * end and results also cancel the engine's state. Its busy flag is the stop handshake with
 * IFlySpeechEngine: release() sets it when removeListener stops the listen, end of speech or
 * results clear it with notifyAll, and init() reports it to the wait loop in addListener.
 * setEngine must come before any end or result event, since both use the engine without a null
 * check.
 */
package com.oppo.speechassist.engine.service.impl;

import android.os.RemoteException;

import com.iflytek.business.speech.IRecognitionListener;
import com.iflytek.business.speech.RecognizerResult;
import com.oppo.speechassist.engine.service.AwaitingWakeListener;
import com.oppo.speechassist.engine.service.SpeechLog;

import java.util.List;

public final class WakeRecognitionListener extends IRecognitionListener.Stub {
    /**
     * Read and written under this object's monitor, the same monitor addListener waits on.
     */
    private volatile boolean busy = false;
    private SpeechHelper engine;
    private AwaitingWakeListener listener;

    @Override
    public final void onEndOfSpeech() throws RemoteException {
        if (listener != null) {
            listener.isListening();
        }
        engine.getState().cancel();
        synchronized (this) {
            busy = false;
            this.notifyAll();
        }
    }

    @Override
    public final void onBeginningOfSpeech() throws RemoteException {
        if (listener != null) {
            listener.isAwaiting();
        }
    }

    @Override
    public final void onResults(List result) throws RemoteException {
        // Assumes a non-empty result list; only the first entry's content is compared, and the
        // comparison is case-sensitive.
        String content = ((RecognizerResult) result.get(0)).mContent;
        if ("WAKE".equals(content)) {
            SpeechLog.info("demo_user", "awake……");
            engine.getState().cancel();
            if (this.listener != null) {
                this.listener.isAwake();
            }
        }
        synchronized (this) {
            busy = false;
            this.notifyAll();
        }
    }

    @Override
    public final void onVolumeChanged(int volume) {
    }

    @Override
    public final void onError(int error) {
    }

    @Override
    public final void onSearchResults(List result, int totalMatchCount) {
    }

    @Override
    public final void onUploadCustomData(String path, int result) {
    }

    @Override
    public final void onPartialResults(List result) {
    }

    /**
     * Replaces the single listener; null turns off the listener calls.
     */
    public final void addListener(AwaitingWakeListener listener) {
        this.listener = listener;
    }

    public final void setEngine(SpeechHelper engine) {
        this.engine = engine;
    }

    public final synchronized boolean init() {
        return busy;
    }

    public final synchronized void release() {
        busy = true;
    }
}
