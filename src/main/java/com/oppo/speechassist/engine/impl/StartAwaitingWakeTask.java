/*
 * Posted by stop(), it registers WakeEngineCallback with the remote service so wake events start
 * arriving, holding engineLock for the call. A RemoteException is printed and the lock is still
 * released.
 */
package com.oppo.speechassist.engine.impl;

import android.os.RemoteException;

import com.oppo.speechassist.engine.Availability;
import com.oppo.speechassist.util.Logger;

final class StartAwaitingWakeTask implements Runnable {

	/**
	 * Always null here, because the only constructor sets it so.
	 */
	private final Availability availability;
	private final DefaultSpeechEngineHandler handler;

	StartAwaitingWakeTask(DefaultSpeechEngineHandler handler) {
		this.handler = handler;
		availability = null;
	}

	@Override
	public void run() {
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner recognization lock");
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner thread name "
							+ Thread.currentThread().getName());
		handler.engineLock.lock();
		try {
			// Clears the callback's current Availability before registering, so isListening
			// reports false until a later cancel(Availability) stores one.
			handler.wakeListener.setCurrentListener(availability);
			handler.remoteService.addServiceListener(handler.wakeListener);
			Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "startAwaitingWaked runnable");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner thread name "
							+ Thread.currentThread().getName());
		handler.engineLock.unlock();
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner recognization unlock");
	}
	
}
