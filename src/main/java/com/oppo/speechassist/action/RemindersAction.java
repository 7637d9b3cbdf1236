package com.oppo.speechassist.action;

import android.content.Context;

import com.oppo.speechassist.session.Session;

/**
 * SCHEDULE results: shows the reply tip, then the reminder card, which reads the time and the
 * content from the result and asks to confirm.
 */
public final class RemindersAction extends Action2 {
	@Override
	public final void action2(Session session, Context context) {
		String replyText = session.getResult().getReplyText();
		if (replyText != null && !replyText.equals("")) {
			session.getState().createButtonView(replyText, session, 0);
		}
		session.getState().postView(1, 20, session);
	}
}
