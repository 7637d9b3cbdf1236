/*
 * Handles the reminder card's save button. It stops the engine and removes the handler in the same
 * way as the cancel button, then saves the reminder under the mRemindersView name and broadcasts
 * completion.
 */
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
	final String content;
	final String title;
	final String time;

	ReminderConfirmListener(RemindersViewCreator r, Session s, Context c) {
		
		owner = r;
		session = s;
		context = c;
		content = r.content;
		title = r.title;
		time = r.time;
	}

	@Override
	public final void onClick(View view) {
		
		if (owner.engine.isRunning()) {
			// Setting cancelled before the reset keeps the confirm callback's isReady from
			// restarting the engine if it fires afterwards.
			owner.cancelled = true;
			owner.engine.reset();
		}

		session.removeListener(owner.observer);
		
		// This saves the reminder the listener was built with, so an older card saves its own.
		ReminderHelper.saveReminder(session, context, "mRemindersView", content, title, time);
		InteractiveBroadcasts.sendCompleted(context);
	}
}
