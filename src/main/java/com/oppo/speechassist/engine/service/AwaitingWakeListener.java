/*
 * Binder interface of three boolean state queries (awaiting, listening, awake); each can fail with
 * RemoteException when called across processes.
 */
package com.oppo.speechassist.engine.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface AwaitingWakeListener extends IInterface {
    
    public boolean isAwaiting() throws RemoteException;

    public boolean isListening() throws RemoteException;

    public boolean isAwake() throws RemoteException;

}
