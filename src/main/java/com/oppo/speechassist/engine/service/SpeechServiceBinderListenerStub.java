/*
 * Receiving side of the listener interface: subclasses implement onStart and onStop, and
 * onTransact maps incoming transaction codes 1 and 2 to them. The constructor registers this
 * object under the interface descriptor, so queryLocalInterface can return it within the same
 * process.
 */
package com.oppo.speechassist.engine.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SpeechServiceBinderListenerStub extends Binder implements SpeechServiceBinderListener {
    public SpeechServiceBinderListenerStub() {
        this.attachInterface(this, "com.oppo.speechassist.engine.service.ISpeechServiceBinderListener");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        switch(code) {
            case 1:
                // enforceInterface checks that the caller wrote the same descriptor token, which
                // rejects parcels meant for another interface.
                data.enforceInterface("com.oppo.speechassist.engine.service.ISpeechServiceBinderListener");
                this.onStart();
                // writeNoException writes the status header that the caller's readException
                // expects at the start of the reply.
                reply.writeNoException();
                handled = true;
                break;
            case 2:
                data.enforceInterface("com.oppo.speechassist.engine.service.ISpeechServiceBinderListener");
                this.onStop();
                reply.writeNoException();
                handled = true;
                break;
            // This code equals IBinder.INTERFACE_TRANSACTION. The reply is the descriptor, and the
            // request is not checked.
            case 1598968902:
                reply.writeString("com.oppo.speechassist.engine.service.ISpeechServiceBinderListener");
                handled = true;
                break;
            default:
                // Unknown codes fall through to Binder's default handling.
                handled = super.onTransact(code, data, reply, flags);
        }

        return handled;
    }
}
