package com.oppo.speechassist.helper.telandsms;

import com.oppo.speechassist.engine.Validator;

/**
 * Runs when the compose card's prompt or read-back has been spoken: it removes itself and starts
 * recognition again for dictation, unless a button or a touch on the text field stopped the
 * engine.
 */
final class CallEngineListener implements Validator {
	final SmsComposeView owner;

	/**
	 * The byte parameter only selects this constructor and is ignored.
	 */
	CallEngineListener(SmsComposeView owner, byte ignored) {
		this.owner = owner;
	}

	private boolean restart() {
		owner.speechEngine.removeValidator(this);
		if (!owner.speechInterrupted && !owner.resumeOnTouch)
			owner.speechEngine.start();
		return true;
	}

	@Override
	public final boolean isReady() {
		return restart();
	}

	@Override
	public final boolean isCancelled() {
		return restart();
	}
}
