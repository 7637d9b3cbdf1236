/*
 * Posted by pause(), it passes recognizeListener to the remote setResultCallback while holding
 * engineLock, so the call cannot overlap a recognition callback that takes the same lock. A
 * RemoteException is printed, and the lock is released as usual.
 */
package com.oppo.speechassist.engine.impl;

import android.os.RemoteException;

import com.oppo.speechassist.util.Logger;

final class StopRecognizeTask implements Runnable {

	private final DefaultSpeechEngineHandler handler;

	StopRecognizeTask(DefaultSpeechEngineHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner recognization lock");
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner thread name "
							+ Thread.currentThread().getName());
		handler.engineLock.lock();
		try {
			handler.remoteService.setResultCallback(handler.recognizeListener);
			Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "stopRecoginze runnable");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner thread name "
							+ Thread.currentThread().getName());
		handler.engineLock.unlock();
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner recognization unlock");
	}
	
}
