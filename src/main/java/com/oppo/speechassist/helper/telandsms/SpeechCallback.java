/*
 * Session listener for the compose screen. Each recognition result's text is handed to a
 * CallActionRunnable posted on the session's handler, and execute and finish both send the
 * completion broadcast.
 */
package com.oppo.speechassist.helper.telandsms;

import android.content.Context;

import com.oppo.speechassist.engine.DefaultActionFilter;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.InteractiveBroadcasts;

public final class SpeechCallback extends DefaultActionFilter {
	final SmsComposeView owner;

	public SpeechCallback(SmsComposeView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onPrepare(Session session, Context context) {
		String arg = session.getResult().getText();
		// Posting defers the work to the handler's queue, so onPrepare returns true at once.
		session.getHandler().post(
				new CallActionRunnable(this, arg, context, session));
		return true;
	}

	@Override
	public final boolean onExecute(Session session, Context context) {
		InteractiveBroadcasts.sendCompleted(context);
		return true;
	}

	@Override
	public final boolean onFinish(Session session, Context context) {
		InteractiveBroadcasts.sendCompleted(context);
		return true;
	}
}
