/*
 * Runs recognizer callbacks on the looper given to the constructor. Listener classes post messages
 * whose what code picks the SpeechRecognizer method to call, with an error in arg1 or a payload in
 * obj. Msc results share one method, and codes 12 and 13 differ only in the final-result flag
 * passed to it.
 */
package com.iflytek.client.speech.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.util.log.LoggingTime;

import java.util.List;

final class CallbackHandler extends Handler {
    final SpeechRecognizer recognizer;

    public CallbackHandler(final SpeechRecognizer recognizer, final Looper looper) {
        super(looper);
        this.recognizer = recognizer;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 21:
                recognizer.onSelfBeginRecordCallback();
                break;
            case 20:
                recognizer.onSelfEndRecordCallback();
                break;
            case 19:
                recognizer.onSelfFinishCallback();
                break;
            case 11:
                recognizer.onSelfErrorCallback(msg.arg1);
                break;
            case 14:
                // obj carries the result list exactly as AitalkListener posted it with code 14.
                recognizer.onAitalkResultCallback((List) msg.obj);
                break;
            case 17:
                recognizer.onAitalkErrorCallback(msg.arg1);
                break;
            case 12:
                recognizer.onMscResultCallback((byte[]) msg.obj, true);
                break;
            case 13:
                recognizer.onMscResultCallback((byte[]) msg.obj, false);
                break;
            case 16:
                recognizer.onMscErrorCallback(msg.arg1);
                break;
            // Unknown codes are only logged and otherwise dropped.
            default:
                LoggingTime.e("SPEECH_SpeechRecognizer", "mCallbackHandler error msg:" + msg);
                break;
        }
    }
}
