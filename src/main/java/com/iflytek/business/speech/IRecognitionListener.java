package com.iflytek.business.speech;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Callbacks of one recognition session. Result lists hold RecognizerResult items.
 */
public interface IRecognitionListener extends IInterface {
	void onVolumeChanged(int volume) throws RemoteException;

	void onUploadCustomData(String grammarId, int error) throws RemoteException;

	void onSearchResults(List results, int error) throws RemoteException;

	void onResults(List results) throws RemoteException;

	void onPartialResults(List results) throws RemoteException;

	void onError(int error) throws RemoteException;

	void onEndOfSpeech() throws RemoteException;

	void onBeginningOfSpeech() throws RemoteException;

	/**
	 * Local listener base. The recognizer runs in the listener's process, so the binder is the
	 * listener itself.
	 */
	public static abstract class Stub extends Binder implements IRecognitionListener {
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
