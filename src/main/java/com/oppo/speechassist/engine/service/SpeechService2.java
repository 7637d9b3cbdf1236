/*
 * Binder interface with one call, openSession, returning a SpeechServiceBinder for an int session
 * type.
 */
package com.oppo.speechassist.engine.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface SpeechService2 extends IInterface {
    
    public SpeechServiceBinder openSession(int type) throws RemoteException;
}
