/*
 * Sends start and stop events to a listener in another process as binder calls with no arguments.
 * Each code goes out as a blocking transaction with the interface token written first.
 */
package com.oppo.speechassist.engine.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side for a remote binder listener: code 1 onStart, 2 onStop.
 */
final class SpeechServiceBinderListenerProxy implements SpeechServiceBinderListener {
    private IBinder remote;

    SpeechServiceBinderListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Each call gets fresh parcels and recycles them in finally, even when transact or
     * readException throws.
     */
    private void call(int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.oppo.speechassist.engine.service.ISpeechServiceBinderListener");
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void onStart() throws RemoteException {
        call(1);
    }

    @Override
    public final void onStop() throws RemoteException {
        call(2);
    }
}
