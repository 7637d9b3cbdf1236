/*
 * Receives speech-synthesis state from the remote service and forwards pause and idle to the
 * Validators added through the handler. The list is static and shared by every instance. A pause
 * asks isReady, and idle asks isCancelled, of each Validator in order, stopping at the first true.
 * The snapshot iteration lets a Validator remove itself during the loop.
 */
package com.oppo.speechassist.engine.impl;

import com.oppo.speechassist.engine.Validator;
import com.oppo.speechassist.engine.service.SpeechSynthesizerListenerStub;

import java.util.concurrent.CopyOnWriteArrayList;

final class ListenerRegistry extends SpeechSynthesizerListenerStub {

	private static final CopyOnWriteArrayList<Validator> listeners = new CopyOnWriteArrayList<Validator>();

	@Override
	public boolean isSpeaking() {
		for (Validator listener : listeners) {
		}
		return false;
	}

	@Override
	public boolean isPaused() {
		for (Validator listener : listeners) {
			if (listener.isReady()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isIdle() {
		for (Validator listener : listeners) {
			if (listener.isCancelled()) {
				return true;
			}
		}
		return false;
	}

	public static void addListener(Validator listener) {
		if (listener != null)
			listeners.add(listener);
	}

	public static void removeListener(Validator listener) {
		if (listener != null)
			listeners.remove(listener);
	}

}
