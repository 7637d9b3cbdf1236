/*
 * Posted by reset(), it registers ListenerRegistry with the remote service again under speakLock,
 * this time without text; a RemoteException is printed.
 */
package com.oppo.speechassist.engine.impl;

import android.os.RemoteException;

final class StopSpeakTask implements Runnable {

	private final DefaultSpeechEngineHandler handler;

	StopSpeakTask(DefaultSpeechEngineHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.speakLock.lock();
		try {
			handler.remoteService.registerStateListener(handler.listenerRegistry);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		handler.speakLock.unlock();
	}

}
