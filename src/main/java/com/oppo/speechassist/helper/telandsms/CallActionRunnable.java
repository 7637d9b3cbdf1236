package com.oppo.speechassist.helper.telandsms;

import android.content.Context;

import com.oppo.speechassist.R;
import com.oppo.speechassist.session.Session;

/**
 * Handles one dictated answer on the session handler: the "send" word sends the message, the
 * "cancel" word drops it, any other text goes into the message at the cursor.
 */
final class CallActionRunnable implements Runnable {
	final SpeechCallback owner;
	final String text;
	final Context context;
	final Session session;

	CallActionRunnable(SpeechCallback owner, String text, Context context, Session session) {
		this.owner = owner;
		this.text = text;
		this.context = context;
		this.session = session;
	}

	@Override
	public final void run() {
		SmsComposeView view = owner.owner;
		if (view.editText == null || text == null)
			return;
		if (text.contains(context.getString(R.string.send_button))) {
			new SendClickListener(view, session, context).onClick(null);
		} else if (text.contains(context.getString(R.string.cancel))) {
			new CancelClickListener(view, session, context).onClick(null);
		} else {
			view.insertText(context, text);
		}
	}
}
