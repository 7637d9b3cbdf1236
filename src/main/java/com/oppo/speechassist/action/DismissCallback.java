package com.oppo.speechassist.action;

import android.content.Context;

import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.Validator;

/**
 * Runs when NewsManager's message has been spoken: removes itself and reports the interaction
 * as completed (spoken to the end) or failed (interrupted). As ListenerRegistry calls them,
 * isCancelled means spoken to the end and isReady interrupted.
 */
final class DismissCallback implements Validator {
	private final NewsManager owner;
	private final Context context;
	private final SpeechEngine engine;

	DismissCallback(NewsManager owner, Context context, SpeechEngine engine) {
		this.owner = owner;
		this.context = context;
		this.engine = engine;
	}

	@Override
	public final boolean isReady() {
		engine.removeValidator(this);
		NewsManager.sendResult(1, context);
		return true;
	}

	@Override
	public final boolean isCancelled() {
		engine.removeValidator(this);
		NewsManager.sendResult(0, context);
		return true;
	}
}
