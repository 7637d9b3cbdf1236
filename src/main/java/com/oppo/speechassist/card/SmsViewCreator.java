/*
 * Builds the SMS cards: scene 1 is a compose card, scene 2 is a contact list and scene 3 is a
 * message-reading card. Each is built from the session and context with a fixed name, and any
 * other scene returns null.
 */
package com.oppo.speechassist.card;

import android.content.Context;
import android.view.View;

import com.oppo.speechassist.helper.telandsms.ContactsListHelper;
import com.oppo.speechassist.helper.telandsms.ReadMessageHelper;
import com.oppo.speechassist.helper.telandsms.SmsComposeView;
import com.oppo.speechassist.session.Session;

public final class SmsViewCreator implements ViewCreator {

	@Override
	public final ViewCreatorResult createView(int index, Session session, Context context) {

		View view = null;
		SmsComposeView composeView = null;
		ReadMessageHelper readMessageHelper = null;
		ViewCreatorResult viewCreatorResult = null;
		switch (index) {
		case 1:
			composeView = new SmsComposeView(session, context);
			viewCreatorResult = new ViewCreatorResult();
			view = composeView.getView();
			viewCreatorResult.setView(view);
			// The compose and list cards use the same names as the matching cards from the
			// contacts creator.
			viewCreatorResult.setViewName("sendMessageView");
			break;
		case 2:
			ContactsListHelper mContactsListHelper = new ContactsListHelper(session, context);
			viewCreatorResult = new ViewCreatorResult();
			view = mContactsListHelper.getView();
			viewCreatorResult.setView(view);
			viewCreatorResult.setViewName("ContactsListView");
			break;
		case 3:
			readMessageHelper = new ReadMessageHelper(session, context);
			viewCreatorResult = new ViewCreatorResult();
			view = readMessageHelper.getView();
			viewCreatorResult.setView(view);
			viewCreatorResult.setViewName("readMessageView");
			break;
		default:
			break;
		}
		return viewCreatorResult;
	}
}
