package com.oppo.speechassist.card;

import android.content.Context;
import android.view.View;

import com.oppo.speechassist.helper.ReminderHelper;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.InteractiveBroadcasts;

final class ReminderConfirmListener implements View.OnClickListener {

	final RemindersViewCreator owner;
	final Session session;
	final Context context;

	ReminderConfirmListener(RemindersViewCreator r, Session s, Context c) {
		
		owner = r;
		session = s;
		context = c;
	}

	@Override
	public final void onClick(View view) {
		
		// cancelled is set before reset so that ReminderConfirmCallback.isReady does not start the
		// engine again.
		if (owner.engine.isRunning()) {
			owner.cancelled = true;
			owner.engine.reset();
		}

		session.removeListener(owner.observer);
		
		// This saves the fields as they are now, so it uses the reminder from the latest
		// createView call.
		ReminderHelper.saveReminder(session, context, "mRemindersView", owner.content, owner.title, owner.time);
		InteractiveBroadcasts.sendCompleted(context);
	}
}
