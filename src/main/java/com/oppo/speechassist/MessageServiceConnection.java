/*
 * Speaks an incoming message notice once bound to the speech service. It opens a session, detaches
 * the binder listener, and speaks the sender name between two string resources, with
 * speechStopListener attached to react when speech ends. Disconnect only drops the engine
 * reference.
 */
package com.oppo.speechassist;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.oppo.speechassist.engine.service.SpeechService2;
import com.oppo.speechassist.engine.service.SpeechServiceBinderListener;
import com.oppo.speechassist.engine.service.SpeechServiceStub;

final class MessageServiceConnection implements ServiceConnection {

    final IncomingMessageReceiver.MessageService service;

    MessageServiceConnection(IncomingMessageReceiver.MessageService service)
    {
        this.service = service;
    }

    public final void onServiceConnected(ComponentName name, IBinder binder) {
        SpeechService2 messageEngine = SpeechServiceStub.asInterface(binder);
        try {
            // If any remote call fails, the remaining calls are skipped and the trace is printed;
            // speechEngine is only assigned when openSession succeeds.
            service.speechEngine = messageEngine.openSession(2);
            service.speechEngine.registerListener((SpeechServiceBinderListener) null);
            service.speechEngine.registerNamedStateListener(service.getString(R.string.incoming_message_tip_one) + this.service.senderName
                    + service.getString(R.string.incoming_message_tip_two), this.service.speechStopListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void onServiceDisconnected(ComponentName name) {
        service.speechEngine = null;
    }

}
