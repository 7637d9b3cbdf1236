/*
 * Builds the contacts cards: scene 1 is a contact list, scene 2 is a contact editor and scene 3 is
 * an SMS compose card. Each is built from the session and context and given a fixed name, and any
 * other scene returns null.
 */
package com.oppo.speechassist.card;

import android.content.Context;
import android.view.View;

import com.oppo.speechassist.helper.telandsms.ContactEditView;
import com.oppo.speechassist.helper.telandsms.ContactsListHelper;
import com.oppo.speechassist.helper.telandsms.SmsComposeView;
import com.oppo.speechassist.session.Session;

public final class ContactsViewCreator implements ViewCreator {

	@Override
	public final ViewCreatorResult createView(int index, Session session, Context context) {

		View view = null;
		ContactsListHelper mContactsListHelper = null;
		ContactEditView contactEditView = null;
		SmsComposeView composeView = null;
		ViewCreatorResult viewCreatorResult = null;
		switch (index) {
		case 1:
			mContactsListHelper = new ContactsListHelper(session, context);
			viewCreatorResult = new ViewCreatorResult();
			view = mContactsListHelper.getView();
			viewCreatorResult.setView(view);
			viewCreatorResult.setViewName("ContactsListView");
			break;
		case 2:
			contactEditView = new ContactEditView(session, context);
			viewCreatorResult = new ViewCreatorResult();
			view = contactEditView.getView();
			viewCreatorResult.setView(view);
			viewCreatorResult.setViewName("contactEditView");
			break;
		case 3:
			composeView = new SmsComposeView(session, context);
			viewCreatorResult = new ViewCreatorResult();
			view = composeView.getView();
			viewCreatorResult.setView(view);
			// Scene 3 reuses the name sendMessageView, the same name the SMS creator gives its
			// compose card.
			viewCreatorResult.setViewName("sendMessageView");
		// Case 3 has no break and runs on into the default, which only breaks, so its result is
		// returned unchanged.
		default:
			break;
		}
		return viewCreatorResult;
	}
}
