/*
 * Posted by setText, it hands the text and ListenerRegistry to the remote service under speakLock,
 * so synthesis state comes back to the registered Validators.
 */
package com.oppo.speechassist.engine.impl;

import android.os.RemoteException;

import com.oppo.speechassist.util.AppConfig2;
import com.oppo.speechassist.util.Logger;

final class StartSpeakTask implements Runnable {

	private final String text;

	private final DefaultSpeechEngineHandler handler;

	StartSpeakTask(DefaultSpeechEngineHandler handler, String text) {
		this.handler = handler;
		this.text = text;
	}

	@Override
	public void run() {
		handler.speakLock.lock();
		try {
			// Checked when the task runs; when false, nothing is spoken and no state arrives.
			if (AppConfig2.engineEnabled) {
				handler.remoteService.registerNamedStateListener(text, handler.listenerRegistry);
				Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "startSpeak runnable");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		handler.speakLock.unlock();
	}

	
}
