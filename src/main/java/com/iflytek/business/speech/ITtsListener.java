package com.iflytek.business.speech;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callbacks of one synthesis: begin, progress, completion with an error code, or interruption.
 */
public interface ITtsListener extends IInterface {
	void onProgressCallBack(int progress) throws RemoteException;

	void onPlayCompletedCallBack(int errorCode) throws RemoteException;

	void onPlayBeginCallBack() throws RemoteException;

	void onInterruptedCallback() throws RemoteException;

	/**
	 * Local listener base; the binder is the listener itself.
	 */
	public static abstract class Stub extends Binder implements ITtsListener {
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
