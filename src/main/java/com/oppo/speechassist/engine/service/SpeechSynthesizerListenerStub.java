/*
 * Receiving side of the synthesizer listener interface: subclasses answer isSpeaking, isPaused and
 * isIdle, and onTransact decodes codes 1 to 3 into those calls. asInterface gives callers either
 * the local object or a SpeechSynthesizerListenerProxy. Together with the proxy this forms both
 * ends of one protocol, so the descriptor and the codes must match on both sides.
 */
package com.oppo.speechassist.engine.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SpeechSynthesizerListenerStub extends Binder implements SpeechSynthesizerListener {
    public SpeechSynthesizerListenerStub() {
        this.attachInterface(this, "com.oppo.speechassist.engine.service.ISpeechSynthesizerListener");
    }

    /**
     * Returns null for a null binder. It returns the local object when the binder lives in this
     * process and implements the interface, otherwise a proxy that sends transactions.
     */
    public static SpeechSynthesizerListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface local = binder.queryLocalInterface("com.oppo.speechassist.engine.service.ISpeechSynthesizerListener");
            return local != null && local instanceof SpeechSynthesizerListener ? (SpeechSynthesizerListener) local : new SpeechSynthesizerListenerProxy(binder);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result;
        boolean handled;
        // Codes 1 to 3 must match the proxy. Each case checks the token, calls the subclass,
        // writes the no-exception header and then 1 or 0 as the result.
        switch(code) {
            case 1:
                data.enforceInterface("com.oppo.speechassist.engine.service.ISpeechSynthesizerListener");
                result = this.isSpeaking();
                reply.writeNoException();
                reply.writeInt(result?1:0);
                handled = true;
                break;
            case 2:
                data.enforceInterface("com.oppo.speechassist.engine.service.ISpeechSynthesizerListener");
                result = this.isPaused();
                reply.writeNoException();
                reply.writeInt(result?1:0);
                handled = true;
                break;
            case 3:
                data.enforceInterface("com.oppo.speechassist.engine.service.ISpeechSynthesizerListener");
                result = this.isIdle();
                reply.writeNoException();
                reply.writeInt(result?1:0);
                handled = true;
                break;
            // This code equals IBinder.INTERFACE_TRANSACTION and answers with the descriptor
            // string.
            case 1598968902:
                reply.writeString("com.oppo.speechassist.engine.service.ISpeechSynthesizerListener");
                handled = true;
                break;
            default:
                // Unrecognized codes go to Binder's default handling, which returns its own
                // result.
                handled = super.onTransact(code, data, reply, flags);
        }

        return handled;
    }
}
