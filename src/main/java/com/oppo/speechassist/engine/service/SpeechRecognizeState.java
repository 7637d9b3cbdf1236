/*
 * Binder interface for querying and controlling a recognizer: an int state, cancel and release
 * commands, and four boolean status checks; each call may throw RemoteException.
 */
package com.oppo.speechassist.engine.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface SpeechRecognizeState extends IInterface {
    
    public int getState() throws RemoteException;
    
    public void cancel() throws RemoteException;

    public void release() throws RemoteException;

    public boolean isRecognizing() throws RemoteException;
    
    public boolean isSpeaking() throws RemoteException;

    public boolean isWaitingInput() throws RemoteException;
    
    public boolean isBusy() throws RemoteException;
}
