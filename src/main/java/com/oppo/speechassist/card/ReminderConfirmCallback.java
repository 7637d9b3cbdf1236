package com.oppo.speechassist.card;

import com.oppo.speechassist.engine.Validator;

/**
 * Each hook removes itself from the engine, restarts the engine and returns true, so it answers
 * the end of the card's first prompt only.
 */
final class ReminderConfirmCallback implements Validator {

	final RemindersViewCreator owner;

	ReminderConfirmCallback(RemindersViewCreator r) {
		owner = r;
	}

	@Override
	public final boolean isReady(){
		
		// This removes the callback before any restart.
		owner.engine.removeValidator(this);
		
		// a button press already stopped the engine
		if (!owner.cancelled)
			owner.engine.start();
		
		return true;
	}

	@Override
	public final boolean isCancelled() {
		
		// Unlike isReady, this restarts the engine even after cancelled is set.
		owner.engine.removeValidator(this);
		owner.engine.start();

		return true;
	}

}
