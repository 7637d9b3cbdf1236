/*
 * Client-side binder proxy that turns each of the three state queries into one blocking
 * transaction on a remote binder. Every call writes the stub's interface token, sends the code the
 * stub assigns to that query, rethrows any exception the remote side recorded and decodes the
 * reply int as a boolean. The descriptor and codes come from AwaitingWakeListenerStub, so the two
 * classes must stay in step.
 */
package com.oppo.speechassist.engine.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class AwaitingWakeListenerProxy implements AwaitingWakeListener {

    private IBinder remote;

    AwaitingWakeListenerProxy(IBinder remote) {
        this.remote = remote;
    }
 
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Flags 0 makes transact a two-way call that blocks until the reply arrives.
     */
    public boolean isAwaiting() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean res = false;
        try {
            data.writeInterfaceToken(AwaitingWakeListenerStub.DESCRIPTOR);
            remote.transact(AwaitingWakeListenerStub.TRANSACTION_isAwaiting,
                    data, reply, 0);
            reply.readException();
            // Any nonzero int reads as true, matching the stub's 1/0 encoding.
            res = reply.readInt() != 0;
        } finally {
            // Both parcels go back to the pool in finally, even when transact or readException
            // throws.
            reply.recycle();
            data.recycle();
        }
        return res;
    }

    public boolean isListening() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean res = false;
        try {
            data.writeInterfaceToken(AwaitingWakeListenerStub.DESCRIPTOR);
            remote.transact(AwaitingWakeListenerStub.TRANSACTION_isListening,
                    data, reply, 0);
            reply.readException();
            res = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return res;
    }
    
    public boolean isAwake() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean res = false;
        try {
            data.writeInterfaceToken(AwaitingWakeListenerStub.DESCRIPTOR);
            remote.transact(AwaitingWakeListenerStub.TRANSACTION_isAwake,
                    data, reply, 0);
            reply.readException();
            res = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return res;
    }
}
