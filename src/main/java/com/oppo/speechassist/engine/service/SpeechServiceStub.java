/*
 * Server-side base for the session service: a subclass implements openSession, and this Binder
 * answers the single call transaction by reading the int type, calling openSession and returning
 * the session as a binder. asInterface yields the local object in-process or a SpeechServiceProxy
 * otherwise.
 */
package com.oppo.speechassist.engine.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SpeechServiceStub extends Binder implements SpeechService2 {

    /**
     * Token the sender must write for enforceInterface to accept the call.
     */
    private static final String DESCRIPTOR = "com.oppo.speechassist.engine.service.ISpeechService";

    /**
     * Code FIRST_CALL_TRANSACTION, dispatched to openSession.
     */
    static final int TRANSACTION_getSession = (IBinder.FIRST_CALL_TRANSACTION + 0);

    public SpeechServiceStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static SpeechService2 asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        // A binder from this process is returned directly, so openSession then runs without
        // parceling.
        if (iin != null && iin instanceof SpeechService2) {
            return (SpeechService2) iin;
        }
        return new SpeechServiceProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            
            case TRANSACTION_getSession: {
                data.enforceInterface(DESCRIPTOR);
                // The session type is the only argument, read as one int.
                int type = data.readInt();
                SpeechServiceBinder binder = this.openSession(type);
                reply.writeNoException();
                // A null session is sent as a null binder, so the caller receives null rather than
                // an error.
                reply.writeStrongBinder(binder != null ? binder.asBinder() : null);
                return true;
            }

        }
        
        // Unknown codes fall to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
