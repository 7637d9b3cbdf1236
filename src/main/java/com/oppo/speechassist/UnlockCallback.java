/*
 * When the speech service starts, adds the owning service's recognizeCallback as a service
 * listener; stop events are ignored.
 */
package com.oppo.speechassist;

import android.os.RemoteException;

import com.oppo.speechassist.engine.service.SpeechServiceBinderListenerStub;

final class UnlockCallback extends SpeechServiceBinderListenerStub {
    private final UnlockAwaitingWakeService service;

    UnlockCallback(UnlockAwaitingWakeService service) {
        this.service = service;
    }

    @Override
    public final void onStart() throws RemoteException {
        // speechService stays null until UnlockServiceConnection opens a session, so a start
        // before that registers nothing.
        if (service.speechService != null)
            service.speechService.addServiceListener(service.recognizeCallback);
    }

    @Override
    public final void onStop() {
    }
}
