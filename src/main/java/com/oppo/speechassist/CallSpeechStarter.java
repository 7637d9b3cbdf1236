/*
 * Posted by CallSceneCallback to start voice recognition on the call service's engine with the
 * prepared intent, sending results to speechListener. The engine is read when the task runs, not
 * when it is posted, and a remote failure is only logged.
 */
package com.oppo.speechassist;

import android.content.Intent;
import android.os.RemoteException;

final class CallSpeechStarter implements Runnable {

    final Intent intent;
    final CallSceneCallback callback;

    CallSpeechStarter(CallSceneCallback callback, Intent intent)
    {
        this.callback = callback;
        this.intent = intent;
    }

    public final void run() {
        try {
            callback.service.speechEngine.startRecognition(intent, callback.service.speechListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
