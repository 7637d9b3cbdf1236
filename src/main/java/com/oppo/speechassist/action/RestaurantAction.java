package com.oppo.speechassist.action;

import android.content.Context;

import com.oppo.speechassist.R;
import com.oppo.speechassist.helper.rest.RestResultHelper;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.InteractiveBroadcasts;

/**
 * RESTAURANT results: the search hint card, then the shops the result carries; with none, the
 * no-result text is shown and spoken.
 */
public final class RestaurantAction extends Action2 {
	@Override
	public final void action(Session session, Context context) {
		session.getState().postView(1, 20, session);
		String hint = session.getResult().getHintText();
		if (hint != null && !hint.equals("")) {
			session.getEngine().setText(hint);
		}
		if (!new RestResultHelper(context).handleRecognition(session)) {
			String text = context.getString(R.string.find_nothing);
			session.getState().createTextView((CharSequence) text, 0);
			session.getEngine().setText(text);
			InteractiveBroadcasts.sendCompleted(context);
		}
	}
}
