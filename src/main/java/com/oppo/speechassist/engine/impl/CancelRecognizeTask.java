/*
 * Runs on the handler's speech thread after resume() posts it, and calls the remote service's
 * stop() while holding the shared engineLock. Holding that lock keeps the call from overlapping
 * the other engineLock tasks or a recognition callback that takes the same lock. A RemoteException
 * is printed and the lock is still released.
 */
package com.oppo.speechassist.engine.impl;

import android.os.RemoteException;

import com.oppo.speechassist.util.Logger;

final class CancelRecognizeTask implements Runnable {

	private final DefaultSpeechEngineHandler handler;

	CancelRecognizeTask(DefaultSpeechEngineHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner recognization lock");
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner thread name "
							+ Thread.currentThread().getName());
		handler.engineLock.lock();
		try {
			handler.remoteService.stop();
			Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "cancelRecognize runnable");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner thread name "
							+ Thread.currentThread().getName());
		handler.engineLock.unlock();
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner recognization unlock");
	}
	
}
