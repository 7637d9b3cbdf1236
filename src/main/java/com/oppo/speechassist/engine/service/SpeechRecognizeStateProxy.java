/*
 * Client-side binder proxy for SpeechRecognizeState: every method sends one blocking transaction
 * to the remote binder, using the descriptor and codes from SpeechRecognizeStateStub. Each call
 * writes the interface token, waits for the reply, rethrows any exception recorded remotely and
 * then reads its result: a raw int for getState, nothing for cancel and release, and an int
 * treated as a boolean for the four status checks. Parcels are taken from the pool per call and
 * recycled in finally.
 */
package com.oppo.speechassist.engine.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class SpeechRecognizeStateProxy implements SpeechRecognizeState {

    private IBinder remote;

    SpeechRecognizeStateProxy(IBinder remote) {
        this.remote = remote;
    }
 
    public IBinder asBinder() {
        return remote;
    }

    public int getState() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int s = 0;
        try {
            data.writeInterfaceToken(SpeechRecognizeStateStub.DESCRIPTOR);
            // Flags 0 makes this a blocking two-way call.
            remote.transact(SpeechRecognizeStateStub.TRANSACTION_getState, data, reply, 0);
            reply.readException();
            // The int is passed through unchanged; its meaning is set by the remote getState.
            s = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return s;
    }
    
    public void cancel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SpeechRecognizeStateStub.DESCRIPTOR);
            remote.transact(SpeechRecognizeStateStub.TRANSACTION_cancel, data, reply, 0);
            // cancel returns no value, but reading the exception header still surfaces remote
            // failures to the caller.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
    
    public void release() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SpeechRecognizeStateStub.DESCRIPTOR);
            remote.transact(SpeechRecognizeStateStub.TRANSACTION_release, data, reply, 0);
            // Same pattern as cancel; only the transaction code differs.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
    
    public boolean isRecognizing() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean res = false;
        try {
            data.writeInterfaceToken(SpeechRecognizeStateStub.DESCRIPTOR);
            remote.transact(SpeechRecognizeStateStub.TRANSACTION_isRecognizing, data, reply, 0);
            reply.readException();
            // Nonzero is true, matching the stub's 1/0 encoding.
            res = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return res;
    }
    
    /**
     * isSpeaking, isWaitingInput and isBusy repeat isRecognizing's pattern with their own codes; a
     * code out of step with the stub would run a different method remotely.
     */
    public boolean isSpeaking() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean res = false;
        try {
            data.writeInterfaceToken(SpeechRecognizeStateStub.DESCRIPTOR);
            remote.transact(SpeechRecognizeStateStub.TRANSACTION_isSpeaking, data, reply, 0);
            reply.readException();
            res = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return res;
    }
    
    public boolean isWaitingInput() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean res = false;
        try {
            data.writeInterfaceToken(SpeechRecognizeStateStub.DESCRIPTOR);
            remote.transact(SpeechRecognizeStateStub.TRANSACTION_isWaitingInput, data, reply, 0);
            reply.readException();
            res = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return res;
    }
    
    public boolean isBusy() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean res = false;
        try {
            data.writeInterfaceToken(SpeechRecognizeStateStub.DESCRIPTOR);
            remote.transact(SpeechRecognizeStateStub.TRANSACTION_isBusy, data, reply, 0);
            reply.readException();
            // Reads the same 1/0 int the stub writes for isBusy.
            res = reply.readInt() != 0;
        } finally {
            // Recycling in finally returns both parcels even when transact throws, for example
            // because the remote process has died.
            reply.recycle();
            data.recycle();
        }
        return res;
    }

}
