/*
 * Turns the synthesizer's playback events into calls on the callback at the head of
 * IFlySpeechEngine.pendingSpeaks. The start of playback peeks and leaves the callback queued;
 * completion and interruption poll and remove it. For example, registerCallback pushes A: the
 * begin event calls A.isSpeaking, then completion removes A and calls A.isIdle, leaving the list
 * empty. On an empty list each event only logs.
 */
package com.oppo.speechassist.engine.service.impl;

import android.os.RemoteException;

import com.iflytek.business.speech.ITtsListener;
import com.oppo.speechassist.engine.service.SpeechLog;
import com.oppo.speechassist.engine.service.SpeechSynthesizerListener;

import java.util.concurrent.TimeUnit;

final class TtsListener extends ITtsListener.Stub {
    final IFlySpeechEngine engine;

    TtsListener(final IFlySpeechEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void onProgressCallBack(int progress) {

    }

    @Override
    public final void onPlayCompletedCallBack(int code) throws RemoteException {
        String tag;
        tag = "IFlySpeechEngineHandler";
        SpeechLog.verbose(tag, "onPlayCompletedCallBack Thread id: "
                + Thread.currentThread().getId()
                + " Thread name: "
                + Thread.currentThread().getName());
        SpeechLog.info(tag, "Ifly engine tts play completed.");
        // poll removes the head; on an empty list it returns null and nothing is called.
        SpeechSynthesizerListener lastCallback = IFlySpeechEngine.pendingSpeaks.poll();
        if (lastCallback != null) {
            lastCallback.isIdle();
        }
    }

    @Override
    public final void onPlayBeginCallBack() throws RemoteException {
        String tag;
        tag = "IFlySpeechEngineHandler";
        SpeechLog.verbose(tag, "onPlayBeginCallBack Thread id: "
                + Thread.currentThread().getId()
                + " Thread name: "
                + Thread.currentThread().getName());
        SpeechLog.info(tag, "Ifly engine tts begin play.");
        SpeechSynthesizerListener cb = IFlySpeechEngine.pendingSpeaks.peek();
        if (cb != null) {
            cb.isSpeaking();
        }
    }

    @Override
    public final void onInterruptedCallback() throws RemoteException {
        String tag;
        tag = "IFlySpeechEngineHandler";
        SpeechLog.verbose(tag, "onInterruptedCallback Thread id: "
                + Thread.currentThread().getId()
                + " Thread name: "
                + Thread.currentThread().getName());
        SpeechLog.info(tag, "Ifly engine tts interrupted.");
        try {
            // Waits 300 ms before removing the head; an interrupt during the wait is ignored.
            TimeUnit.MILLISECONDS.sleep(300);
        } catch (InterruptedException e) {
        }
        SpeechSynthesizerListener lastCallback = IFlySpeechEngine.pendingSpeaks.poll();
        if (lastCallback != null) {
            lastCallback.isPaused();
        }
    }

}
