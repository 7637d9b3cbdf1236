/*
 * Opens session type 2 on the speech service as soon as the binding connects and stores it on the
 * unlock service. It then begins listening only while the keyguard restricts input and no call is
 * in progress.
 */
package com.oppo.speechassist;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.oppo.speechassist.engine.service.SpeechService2;
import com.oppo.speechassist.engine.service.SpeechServiceStub;

final class UnlockServiceConnection implements ServiceConnection {
    final UnlockAwaitingWakeService service;

    UnlockServiceConnection(UnlockAwaitingWakeService service) {
        this.service = service;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder ibinder) {
        SpeechService2 speechService = SpeechServiceStub.asInterface(ibinder);
        try {
            service.speechService = speechService
                    .openSession(2);
        } catch (RemoteException e1) {
            e1.printStackTrace();
            // A failed openSession leaves speechService at its previous value and skips the
            // listening check.
            return;
        }

        // Example: locked screen with inCall false starts listening; an unlocked screen or an
        // active call leaves it idle.
        if (service.keyguardManager.inKeyguardRestrictedInputMode()
                && !UnlockAwaitingWakeService.inCall)
            service.startListening();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
