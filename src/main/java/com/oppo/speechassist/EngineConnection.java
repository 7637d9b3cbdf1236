package com.oppo.speechassist;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.oppo.speechassist.engine.service.SpeechService;
import com.oppo.speechassist.engine.service.SpeechService2;
import com.oppo.speechassist.engine.service.SpeechServiceStub;
import com.oppo.speechassist.util.AppConfig2;

/**
 * Binds the speech engine for SpeechServiceManager and keeps the manager's connection fields in
 * step with the binding.
 */
final class EngineConnection implements ServiceConnection {
    final SpeechServiceManager manager;

    EngineConnection(SpeechServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Set before the session is opened, so it stays true even if openSession fails.
        manager.connected = true;
        SpeechService2 speechService = SpeechServiceStub.asInterface(service);
        try {
            // Opens session type 1; on RemoteException speechService keeps its previous value and
            // the registration below is skipped.
            manager.speechService = speechService.openSession(1);
        } catch (RemoteException e1) {
            e1.printStackTrace();
            return;
        }
        manager.session = new EngineCallback(this);
        manager.session.register(manager.listener);
        manager.initEngine();

        // readyCallback is optional and fires only after the session and listener are set up.
        if (manager.readyCallback != null) {
            manager.readyCallback.startTask();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        manager.connected = false;
        // Cleared because the registration made in EngineCallback belonged to the lost binder.
        AppConfig2.listenerRegistered = false;

        if (manager.readyCallback != null) {
            manager.readyCallback.stopTask();
        }

        // The engine wrapped the lost binder; initEngine builds a new one on reconnect.
        manager.engine = null;
        // bind again so the speech service is brought back up
        manager.context.bindService(new Intent(manager.context, SpeechService.class),
                manager.serviceConnection, Context.BIND_AUTO_CREATE);
        // The greeting was shown on the first connection.
        manager.initialized = true;
    }
}
