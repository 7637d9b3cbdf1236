/*
 * Remote callback interface with onStart and onStop notifications; each call can throw
 * RemoteException when it crosses processes.
 */
package com.oppo.speechassist.engine.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface SpeechServiceBinderListener extends IInterface {
    void onStart() throws RemoteException;

    void onStop() throws RemoteException;
}
