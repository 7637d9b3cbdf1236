package com.oppo.speechassist.engine.impl;

import com.oppo.speechassist.engine.Validator;

/**
 * On synthesis pause or idle, passes itself to removeValidator, which removes it from the registry,
 * and restarts recognition. It returns true, so the registry stops at this listener.
 */
final class WakeResumeListener implements Validator {

	final WakeEngineCallback callback;

	WakeResumeListener(WakeEngineCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean isReady() {
		callback.listener.removeValidator(this);
		callback.listener.start();
		return true;
	}

	@Override
	public boolean isCancelled() {
		callback.listener.removeValidator(this);
		callback.listener.start();
		return true;
	}

}
