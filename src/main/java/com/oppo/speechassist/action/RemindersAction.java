package com.oppo.speechassist.action;

import android.content.Context;
import android.os.Parcelable;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.info.Reminder;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.InteractiveBroadcasts;

/**
 * SCHEDULE results: shows the reply tip, then the reminder card, which reads the time and the
 * content from the result and asks to confirm. A result without a time is answered with
 * can_not_create_remind.
 */
public final class RemindersAction extends Action2 {
	@Override
	public final void action(Session session, Context context) {
		String replyText = session.getResult().getReplyText();
		if (replyText != null && !replyText.equals("")) {
			session.getState().createButtonView(replyText, session, 0);
		}
		Parcelable[] details = session.getResult().getDetails();
		if (details == null || details.length == 0 || !(details[0] instanceof Reminder)
				|| ((Reminder) details[0]).getTime() == null) {
			// Without a time the card cannot be shown: say so instead.
			session.getState().createTextViewFromRes(R.string.can_not_create_remind, 16);
			session.getEngine().setText(context.getString(R.string.can_not_create_remind));
			InteractiveBroadcasts.sendCompleted(context);
			return;
		}
		session.getState().postView(1, 20, session);
	}
}
