/*
 * Receives wake-engine events from the remote service while the handler has it registered, and
 * handles each of them under the handler's engineLock. A successful wake speaks a random greeting
 * and registers a WakeResumeListener, which restarts recognition through start() once the greeting
 * pauses or goes idle. isListening defers to the Availability that StartAwaitingWakeTask and
 * StopAwaitingWakeTask store here.
 */
package com.oppo.speechassist.engine.impl;

import android.content.Context;

import com.oppo.speechassist.engine.Availability;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.Validator;
import com.oppo.speechassist.engine.service.AwaitingWakeListenerStub;
import com.oppo.speechassist.util.Logger;

import java.util.Random;

final class WakeEngineCallback extends AwaitingWakeListenerStub {

	/** 当前可用的listener **/
    private Availability currentListener;
    /** 本地上下文 */
    private final Context context;
    /** 语音引擎逻辑主体 */
    final SpeechEngine listener;
    /**
     * The handler builds this with itself as both handler and listener: handler supplies
     * engineLock, and listener receives addValidator, setText and start.
     */
    final DefaultSpeechEngineHandler handler;

    public WakeEngineCallback(DefaultSpeechEngineHandler handler, Context context, SpeechEngine listener) {
        this.handler = handler;
    	this.context = context;
    	this.listener = listener;
    }

	@Override
	public boolean isListening() {
		boolean isListening = false;
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "onStopAwaitingWaked");
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner recognization lock");
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner thread name "
							+ Thread.currentThread().getName());
		handler.engineLock.lock();
		// With no Availability set, the answer stays false; any exception from isAvailable is
		// swallowed and also gives false.
		if (currentListener != null) {
			try {
				Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "onStopAwaitingWaked currentListener : "
							+ currentListener);
				isListening = currentListener.isAvailable();
			} catch (Exception e) {
			}
		}
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner thread name "
							+ Thread.currentThread().getName());
		handler.engineLock.unlock();
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner recognization unlock");
		return isListening;
	}
	
	@Override
	public boolean isAwaiting() {
		// Only logs the current Availability; it always returns false.
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "onStartAwaitingWaked");
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner recognization lock");
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner thread name "
							+ Thread.currentThread().getName());
		handler.engineLock.lock();
		if (currentListener != null) {
			try {
				Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "onStartAwaitingWaked currentListener : "
						+ currentListener);
			} catch (Exception e) {
			}
		}
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner thread name "
							+ Thread.currentThread().getName());
		handler.engineLock.unlock();
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner recognization unlock");
		return false;
	}

	@Override
	public boolean isAwake() {
		Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "onWakedSucess");
        Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner recognization lock");
        Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner thread name "
							+ Thread.currentThread().getName());
		handler.engineLock.lock();
		try {
			// getStringArray throws Resources.NotFoundException for a missing id; the finally
			// block still releases engineLock, and the exception propagates out of isAwake.
			String[] texts = context.getResources().getStringArray(2131165197);
			int index = new Random().nextInt();
			// Keeps the index non-negative. For example, -7 % 3 gives -1, which becomes index 1
			// for a three-item array. An empty array makes the modulo throw
			// ArithmeticException.
			index = Math.abs(index % texts.length);
			index = index % texts.length;
			String s = texts[index];
			// A new WakeResumeListener for each wake. addValidator adds it to the synthesis
			// registry, so it calls start() once the greeting pauses or goes idle.
			Validator pauseListener = new WakeResumeListener(this);
			listener.addValidator(pauseListener);
			// setText only posts the speak task, so isAwake returns without waiting for the
			// greeting.
			listener.setText(s);
		} finally{
		    Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner thread name "
								+ Thread.currentThread().getName());
			handler.engineLock.unlock();
			Logger.debug(DefaultSpeechEngineHandler.class.getSimpleName(), "inner recognization unlock");
		}
		return false;
	}

	/**
	 * Called by the wake tasks on the speech thread while they hold engineLock; it takes no lock
	 * itself.
	 */
	public void setCurrentListener(Availability currentListener) {
		this.currentListener = currentListener;
	}

}
