/*
 * Binder callback interface for a recognition session: readiness, begin and end of input, volume
 * changes, a parcelable RecognizeResult and an int error code; each call may throw
 * RemoteException.
 */
package com.oppo.speechassist.engine.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.oppo.speechassist.engine.info.RecognizeResult;

public interface SpeechRecognizeListener extends IInterface {
    
    public void onReady() throws RemoteException;
    
    public void onResult(RecognizeResult results) throws RemoteException;

    public void onVolumeChanged(int v) throws RemoteException;

    public void onBegin() throws RemoteException;

    public void onEnd() throws RemoteException;

    public void onError(int error) throws RemoteException;

}
