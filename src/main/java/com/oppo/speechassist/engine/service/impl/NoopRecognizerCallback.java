/*
 * TaskControl whose start and stop do nothing. SpeechServiceImpl holds one as recognizerCallback,
 * so its startTask call in startEngine has no effect; the engine reference is kept but never read.
 */
package com.oppo.speechassist.engine.service.impl;

import com.oppo.speechassist.engine.service.TaskControl;

final class NoopRecognizerCallback implements TaskControl {
	final SpeechServiceImpl speechEngine;

	NoopRecognizerCallback(SpeechServiceImpl engine) {
		speechEngine = engine;
	}

	@Override
	public final void stopTask() {
		//do nothing
	}

	@Override
	public final void startTask() {
		//do nothing
	}
}
