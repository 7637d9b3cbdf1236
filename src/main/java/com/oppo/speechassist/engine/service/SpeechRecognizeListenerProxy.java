/*
 * Forwards recognition events to a listener in another process by packing each call into a Parcel
 * and sending it over the held IBinder under a numeric code. Every event starts from token, which
 * writes the interface descriptor, then adds its arguments and goes through call. call sends the
 * parcel, checks for a remote exception and recycles both parcels.
 */
package com.oppo.speechassist.engine.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.oppo.speechassist.engine.info.RecognizeResult;

/**
 * Client side for a remote recognition listener. Codes follow SpeechRecognizeListenerStub:
 * 1 onReady, 2 onResult, 3 onVolumeChanged, 4 onError, 5 onBegin, 6 onEnd.
 */
final class SpeechRecognizeListenerProxy implements SpeechRecognizeListener {
    private static final String DESCRIPTOR = "com.oppo.speechassist.engine.service.ISpeechRecognizeListener";

    private IBinder remote;

    SpeechRecognizeListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    private void call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make this a two-way transact, so each event blocks until the remote side
            // returns.
            this.remote.transact(code, data, reply, 0);
            // Rethrows, on this thread, an exception that the remote side wrote into the reply.
            reply.readException();
        } finally {
            // Both parcels are recycled here, so callers must not touch data after call returns.
            reply.recycle();
            data.recycle();
        }
    }

    private static Parcel token() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    @Override
    public final void onReady() throws RemoteException {
        call(1, token());
    }

    @Override
    public final void onResult(RecognizeResult results) throws RemoteException {
        Parcel data = token();
        // A leading 0 stands for a null result, 1 for a result that follows.
        if (results != null) {
            data.writeInt(1);
            // The result is written inline with flags 0, not through writeParcelable, so no class
            // name comes before it and the receiver must read a RecognizeResult directly.
            results.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
        call(2, data);
    }

    @Override
    public final void onVolumeChanged(int v) throws RemoteException {
        Parcel data = token();
        data.writeInt(v);
        call(3, data);
    }

    @Override
    public final void onError(int error) throws RemoteException {
        Parcel data = token();
        data.writeInt(error);
        call(4, data);
    }

    @Override
    public final void onBegin() throws RemoteException {
        call(5, token());
    }

    @Override
    public final void onEnd() throws RemoteException {
        call(6, token());
    }
}
