/*
 * Ends the message service when synthesis reports paused or idle. Both paths call start() on the
 * engine if one exists, unbind the connection and stop the service; they differ only in the order
 * of unbind and stop and in returning false or true. Speaking is always reported as false with no
 * side effects.
 */
package com.oppo.speechassist;

import android.os.RemoteException;

import com.oppo.speechassist.engine.service.SpeechSynthesizerListenerStub;
import com.oppo.speechassist.util.Logger;

final class MessageSpeechCallback extends SpeechSynthesizerListenerStub {

    final IncomingMessageReceiver.MessageService service;

    MessageSpeechCallback(IncomingMessageReceiver.MessageService service)
    {
        this.service = service;
    }

    @Override
    public final boolean isSpeaking() {
        return false;
    }

    @Override
    public final boolean isPaused() throws RemoteException {
        if (service.speechEngine != null) {
            service.speechEngine.start();
            Logger.verbose("-------------onInterrupted");
        }
        this.service.stopSelf();
        this.service.unbindService(this.service.connection);
        return false;
    }

    @Override
    public final boolean isIdle() throws RemoteException {
        if (service.speechEngine != null) {
            service.speechEngine.start();
        }
        this.service.unbindService(this.service.connection);
        this.service.stopSelf();
        return true;
    }

}
