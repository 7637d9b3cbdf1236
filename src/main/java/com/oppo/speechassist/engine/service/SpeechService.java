/*
 * Android service that gets one RecognizerControl and one SpeechCore through getInstance calls.
 * onCreate binds the core to the recognizer before starting the engine. Each bind returns a new
 * ServiceBinder over this service. ServiceBinder reads and updates the package-private session
 * fields.
 */
package com.oppo.speechassist.engine.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.oppo.speechassist.engine.service.impl.SpeechServiceImpl;
import com.oppo.speechassist.engine.service.impl.SpeechHelper;

public class SpeechService extends Service {
    SpeechCore speechCore;
    RecognizerControl recognizerControl;
    int sessionMode;
    /**
     * lexiconLoaded and engineStopped start false and are set by ServiceBinder.openSession.
     */
    boolean lexiconLoaded;
    boolean engineStopped;

    public SpeechService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(this);
    }

    @Override
    public void onCreate() {
        recognizerControl = SpeechServiceImpl.getInstance(this);
        speechCore = SpeechHelper.getInstance(this);
        // The core is bound before startEngine so that the engine has its core when it starts.
        recognizerControl.bindCore(speechCore);
        recognizerControl.startEngine();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        android.os.Process.killProcess(android.os.Process.myPid());
        recognizerControl.destroyEngine();
        speechCore.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
