/*
 * Handles the reminder card's cancel button. It stops a running engine and flags the owner as
 * cancelled, then detaches the owner's current command handler from the session. Finally it
 * cancels the reminder under the mRemindersView name and broadcasts completion.
 */
package com.oppo.speechassist.card;

import android.content.Context;
import android.view.View;

import com.oppo.speechassist.helper.ReminderHelper;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.InteractiveBroadcasts;

final class ReminderCancelListener implements View.OnClickListener {

	final RemindersViewCreator owner;
	final Session session;
	final Context context;

	ReminderCancelListener(RemindersViewCreator r, Session s, Context c) {
		
		owner = r;
		session = s;
		context = c;
	}

	@Override
	public final void onClick(View view) {
		
		if (owner.engine.isRunning()) {
			owner.cancelled = true;
			owner.engine.reset();
		}

		session.removeListener(owner.observer);
		
		ReminderHelper.cancelReminder(session, context, "mRemindersView");
		InteractiveBroadcasts.sendCompleted(context);
	}
}
