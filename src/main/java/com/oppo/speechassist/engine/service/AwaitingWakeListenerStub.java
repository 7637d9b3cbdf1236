/*
 * Server-side base for the awaiting, listening and awake queries: a subclass implements the three
 * methods, and this Binder unpacks each incoming transaction, calls the matching method and writes
 * the answer back. asInterface gives callers the local object when the binder lives in the same
 * process, and otherwise an AwaitingWakeListenerProxy that reaches it through transactions.
 */
package com.oppo.speechassist.engine.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AwaitingWakeListenerStub extends Binder implements AwaitingWakeListener {

    /**
     * Interface token checked on every call; the proxy writes this same string, so a change here
     * changes both sides.
     */
    static final String DESCRIPTOR = "com.oppo.speechassist.engine.service.IAwaitingWakeListener";

    /**
     * Codes count up from FIRST_CALL_TRANSACTION and must match what the proxy sends for each
     * query.
     */
    static final int TRANSACTION_isAwaiting = (IBinder.FIRST_CALL_TRANSACTION + 0);

    static final int TRANSACTION_isListening = (IBinder.FIRST_CALL_TRANSACTION + 1);

    static final int TRANSACTION_isAwake = (IBinder.FIRST_CALL_TRANSACTION + 2);

    public AwaitingWakeListenerStub() {
        // Registering the descriptor lets queryLocalInterface return this object to callers in the
        // same process.
        this.attachInterface(this, DESCRIPTOR);
    }
    
    public static AwaitingWakeListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A null binder yields null; a local match skips parceling entirely.
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof AwaitingWakeListener) {
            return (AwaitingWakeListener) iin;
        }
        return new AwaitingWakeListenerProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers the framework's request for the interface descriptor.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            
            case TRANSACTION_isAwaiting: {
                // Throws SecurityException if the caller's token is not this descriptor.
                data.enforceInterface(DESCRIPTOR);
                boolean res = this.isAwaiting();
                reply.writeNoException();
                // Booleans travel as 1 or 0 after the no-exception header the proxy reads first.
                reply.writeInt(res ? 1 : 0);
                return true;
            }
            
            case TRANSACTION_isListening: {
                data.enforceInterface(DESCRIPTOR);
                boolean res = this.isListening();
                reply.writeNoException();
                reply.writeInt(res ? 1 : 0);
                return true;
            }
            case TRANSACTION_isAwake: {
                data.enforceInterface(DESCRIPTOR);
                boolean res = this.isAwake();
                reply.writeNoException();
                reply.writeInt(res ? 1 : 0);
                return true;
            }
        }
        
        // Unknown codes fall to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
