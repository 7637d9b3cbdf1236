package com.oppo.speechassist.engine.impl;

import com.oppo.speechassist.engine.Validator;

/**
 * After the spoken error pauses or ends, passes itself to removeValidator, which removes it from the
 * registry, and calls stop(). It returns false, so the registry goes on to later Validators.
 */
final class RecognizeResumeListener implements Validator {

	final DefaultSpeechRecognizeListener owner;

	RecognizeResumeListener(DefaultSpeechRecognizeListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean isReady() {
		owner.listener.removeValidator(this);
		owner.listener.stop();
		return false;
	}

	@Override
	public boolean isCancelled() {
		owner.listener.removeValidator(this);
		owner.listener.stop();
		return false;
	}

}
