package com.oppo.speechassist.engine.service.impl;

import com.oppo.speechassist.engine.service.SpeechSynthesizerListenerStub;

/**
 * Callback used for speech started without a listener of the caller's; it answers false to
 * every event.
 */
final class DefaultSpeakCallback extends SpeechSynthesizerListenerStub {
	final IFlySpeechEngine speechEngine;

	DefaultSpeakCallback(IFlySpeechEngine engine) {
		speechEngine = engine;
	}

	@Override
	public final boolean isSpeaking() {
		return false;
	}

	@Override
	public final boolean isPaused() {
		return false;
	}

	@Override
	public final boolean isIdle() {
		return false;
	}
}
