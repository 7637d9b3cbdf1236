/*
 * Server-side base for SpeechRecognizeState: a subclass supplies the seven methods and this Binder
 * maps each incoming transaction code to one of them. Each handled call checks the interface
 * token, runs the method and writes a no-exception header followed by an int for getState or 1/0
 * for the boolean checks; cancel and release reply with the header alone. asInterface hands back
 * the local object in-process and a SpeechRecognizeStateProxy otherwise.
 */
package com.oppo.speechassist.engine.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SpeechRecognizeStateStub extends Binder implements SpeechRecognizeState {

    /**
     * Package-visible so the proxy writes the same token this stub enforces.
     */
    static final String DESCRIPTOR = "com.oppo.speechassist.engine.service.ISpeechRecognizeState";
    
    /**
     * Seven consecutive codes from FIRST_CALL_TRANSACTION; the proxy reuses these constants, so
     * renumbering here moves both sides together.
     */
    static final int TRANSACTION_getState = (IBinder.FIRST_CALL_TRANSACTION + 0);
    
    static final int TRANSACTION_cancel = (IBinder.FIRST_CALL_TRANSACTION + 1);

    static final int TRANSACTION_release = (IBinder.FIRST_CALL_TRANSACTION + 2);
    
    static final int TRANSACTION_isRecognizing = (IBinder.FIRST_CALL_TRANSACTION + 3);
    
    static final int TRANSACTION_isSpeaking = (IBinder.FIRST_CALL_TRANSACTION + 4);
    
    static final int TRANSACTION_isWaitingInput = (IBinder.FIRST_CALL_TRANSACTION + 5);
    
    static final int TRANSACTION_isBusy = (IBinder.FIRST_CALL_TRANSACTION + 6);
    
    public SpeechRecognizeStateStub() {
        // Registering the descriptor lets queryLocalInterface find this object for same-process
        // callers.
        this.attachInterface(this, DESCRIPTOR);
    }
    
    public static SpeechRecognizeState asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A null binder gives null; a binder from this process is used directly without parceling.
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof SpeechRecognizeState) {
            return (SpeechRecognizeState) iin;
        }
        return new SpeechRecognizeStateProxy(binder);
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
            
            case TRANSACTION_getState: {
                // Rejects callers whose token differs, with a SecurityException.
                data.enforceInterface(DESCRIPTOR);
                int s = this.getState();
                reply.writeNoException();
                // The state int is written as is, after the no-exception header the proxy reads
                // first.
                reply.writeInt(s);
                return true;
            }
            
            case TRANSACTION_cancel: {
                data.enforceInterface(DESCRIPTOR);
                // cancel and release write only the header, since they return nothing.
                this.cancel();
                reply.writeNoException();
                return true;
            }
            
            case TRANSACTION_release: {
                data.enforceInterface(DESCRIPTOR);
                this.release();
                reply.writeNoException();
                return true;
            }
            
            case TRANSACTION_isRecognizing: {
                data.enforceInterface(DESCRIPTOR);
                boolean res = this.isRecognizing();
                reply.writeNoException();
                // Booleans go out as 1 or 0.
                reply.writeInt(res ? 1 : 0);
                return true;
            }
            
            case TRANSACTION_isSpeaking: {
                data.enforceInterface(DESCRIPTOR);
                boolean res = this.isSpeaking();
                reply.writeNoException();
                reply.writeInt(res ? 1 : 0);
                return true;
            }
            
            case TRANSACTION_isWaitingInput: {
                data.enforceInterface(DESCRIPTOR);
                boolean res = this.isWaitingInput();
                reply.writeNoException();
                reply.writeInt(res ? 1 : 0);
                return true;
            }
            
            case TRANSACTION_isBusy: {
                data.enforceInterface(DESCRIPTOR);
                boolean res = this.isBusy();
                reply.writeNoException();
                // Same 1/0 encoding the proxy decodes for isBusy.
                reply.writeInt(res ? 1 : 0);
                return true;
            }
            
        }
        
        // Other codes fall to Binder's default handling, which returns false for codes it does not
        // know.
        return super.onTransact(code, data, reply, flags);
    }
}
