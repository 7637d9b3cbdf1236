/*
 * Receiving side of the recognition callbacks: a subclass implements the six events and this
 * Binder decodes each incoming transaction into the matching call. onTransact checks the interface
 * token, reads any argument (an int, or a RecognizeResult behind a presence flag), invokes the
 * method and writes an empty success reply. asInterface returns the local object when the binder
 * is in this process and otherwise wraps it in SpeechRecognizeListenerProxy.
 */
package com.oppo.speechassist.engine.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oppo.speechassist.engine.info.RecognizeResult;

public abstract class SpeechRecognizeListenerStub extends Binder implements SpeechRecognizeListener {

    /**
     * Token checked on every incoming call; senders must write this same string.
     */
    private static final String DESCRIPTOR = "com.oppo.speechassist.engine.service.ISpeechRecognizeListener";
    
    static final int TRANSACTION_onReady = (IBinder.FIRST_CALL_TRANSACTION + 0);
    
    static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION + 1);

    static final int TRANSACTION_onVolumeChanged = (IBinder.FIRST_CALL_TRANSACTION + 2);

    /**
     * Codes do not follow the interface's declaration order: onError is 3, onBegin 4 and onEnd 5
     * past FIRST_CALL_TRANSACTION, and a sender must use these numbers.
     */
    static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 3);

    static final int TRANSACTION_onBegin = (IBinder.FIRST_CALL_TRANSACTION + 4);

    static final int TRANSACTION_onEnd = (IBinder.FIRST_CALL_TRANSACTION + 5);

    public SpeechRecognizeListenerStub() {
        // Registering the descriptor lets queryLocalInterface find this object for same-process
        // callers.
        this.attachInterface(this, DESCRIPTOR);
    }
    
    public static SpeechRecognizeListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A binder from this process is used directly, so callbacks then run without parceling.
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof SpeechRecognizeListener) {
            return (SpeechRecognizeListener) iin;
        }
        return new SpeechRecognizeListenerProxy(binder);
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
            
            case TRANSACTION_onReady: {
                // Throws SecurityException when the sender's token differs from this descriptor.
                data.enforceInterface(DESCRIPTOR);
                this.onReady();
                // Replies carry only the no-exception header, since every callback returns void.
                reply.writeNoException();
                return true;
            }
            
            case TRANSACTION_onResult: {
                data.enforceInterface(DESCRIPTOR);
                RecognizeResult res = null;
                // A leading int of 0 marks a null result; any other value is followed by the
                // parcelled RecognizeResult, read through its CREATOR.
                if (0 != data.readInt()) {
                    res = (RecognizeResult) RecognizeResult.CREATOR.createFromParcel(data);
                }
                this.onResult(res);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_onVolumeChanged: {
                data.enforceInterface(DESCRIPTOR);
                // Volume arrives as a single int and is passed on unchanged.
                int v = data.readInt();
                this.onVolumeChanged(v);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_onBegin: {
                data.enforceInterface(DESCRIPTOR);
                this.onBegin();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_onEnd: {
                data.enforceInterface(DESCRIPTOR);
                this.onEnd();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_onError: {
                data.enforceInterface(DESCRIPTOR);
                // The error code is a raw int passed straight to onError.
                int e = data.readInt();
                this.onError(e);
                reply.writeNoException();
                return true;
            }
        }
        
        // Unknown codes fall to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
