/*
 * Registers a session listener with the manager's speech service by wrapping it in a
 * ResultCallback, which forwards the service's start and stop events to it.
 */
package com.oppo.speechassist;

import android.os.RemoteException;

import com.oppo.speechassist.engine.Registrar;
import com.oppo.speechassist.engine.SessionListener;
import com.oppo.speechassist.util.AppConfig2;

final class EngineCallback implements Registrar {
    private final EngineConnection connection;

    EngineCallback(EngineConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void register(SessionListener result) {
        ResultCallback callback = new ResultCallback(this, result);
        try {
            connection.manager.speechService.registerListener(callback);
            // Set only after registerListener returns without a RemoteException; EngineConnection
            // clears it again on disconnect.
            AppConfig2.listenerRegistered = true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
