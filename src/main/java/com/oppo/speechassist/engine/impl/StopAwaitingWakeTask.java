/*
 * Posted by cancel(Availability), it unregisters WakeEngineCallback from the remote service while
 * holding engineLock. A RemoteException is printed and the lock is still released.
 */
package com.oppo.speechassist.engine.impl;

import android.os.RemoteException;

import com.oppo.speechassist.engine.Availability;
import com.oppo.speechassist.util.Logger;

final class StopAwaitingWakeTask implements Runnable {

	private final Availability availability;

	private final DefaultSpeechEngineHandler handler;

	StopAwaitingWakeTask(DefaultSpeechEngineHandler handler, Availability availability) {
		this.handler = handler;
		this.availability = availability;
	}

	@Override
	public void run() {
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner recognization lock");
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner thread name "
							+ Thread.currentThread().getName());
		handler.engineLock.lock();
		try {
			// The Availability is stored before removal, so an isListening query during or after
			// removal is answered from it; a null Availability makes isListening return false.
			handler.wakeListener.setCurrentListener(availability);
			handler.remoteService.removeServiceListener(handler.wakeListener);
			Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "stopAwaitingWaked runnable");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner thread name "
							+ Thread.currentThread().getName());
		handler.engineLock.unlock();
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner recognization unlock");
	}
	
}
