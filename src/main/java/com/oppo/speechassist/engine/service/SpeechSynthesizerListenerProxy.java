/*
 * Caller-side proxy that forwards each state query over an IBinder. It writes the descriptor
 * token, sends code 1, 2 or 3 for speaking, paused or idle, and decodes the int reply as a
 * boolean. These codes must match SpeechSynthesizerListenerStub.onTransact. With flags 0 each call
 * waits for the remote reply.
 */
package com.oppo.speechassist.engine.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class SpeechSynthesizerListenerProxy implements SpeechSynthesizerListener {
    private IBinder remote;

    SpeechSynthesizerListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final boolean isSpeaking() throws RemoteException {
        // Both parcels come from the pool and are recycled in finally, even when transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result = false;

        try {
            data.writeInterfaceToken("com.oppo.speechassist.engine.service.ISpeechSynthesizerListener");
            this.remote.transact(1, data, reply, 0);
            // readException rethrows any exception the remote side reported, before the result is
            // read.
            reply.readException();
            // Any nonzero int counts as true; the stub writes 1 or 0.
            result = 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final boolean isPaused() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result = false;

        try {
            data.writeInterfaceToken("com.oppo.speechassist.engine.service.ISpeechSynthesizerListener");
            // Code 2 is the paused query; the token and reply handling are the same as in
            // isSpeaking.
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            result = 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final boolean isIdle() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result = false;

        try {
            data.writeInterfaceToken("com.oppo.speechassist.engine.service.ISpeechSynthesizerListener");
            // Code 3 is the idle query and must stay in step with case 3 of the stub.
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            result = 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }
}
