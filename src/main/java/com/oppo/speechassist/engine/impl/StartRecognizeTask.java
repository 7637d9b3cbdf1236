/*
 * Posted by handleIntent with a 250 ms delay, it starts remote recognition for the given Intent
 * and passes recognizeListener, so results and errors come back through
 * DefaultSpeechRecognizeListener. The remote call is made while holding engineLock.
 */
package com.oppo.speechassist.engine.impl;

import android.content.Intent;
import android.os.RemoteException;

import com.oppo.speechassist.util.AppConfig2;
import com.oppo.speechassist.util.Logger;

final class StartRecognizeTask implements Runnable {

	private final Intent intent;

	private final DefaultSpeechEngineHandler handler;

	StartRecognizeTask(DefaultSpeechEngineHandler handler, Intent intent) {
		this.handler = handler;
		this.intent = intent;
	}

	@Override
	public void run() {
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner recognization lock");
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner thread name "
							+ Thread.currentThread().getName());
		handler.engineLock.lock();
		try {
			// The flag is read when the task runs, not when it is posted, so turning the engine
			// off within the delay skips the call. The lock is still taken and released.
			if (AppConfig2.engineEnabled) {
				handler.remoteService.startRecognition(intent, handler.recognizeListener);
				Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "startRecoginze runnable");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner thread name "
							+ Thread.currentThread().getName());
		handler.engineLock.unlock();
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner recognization unlock");
	}
	
}
