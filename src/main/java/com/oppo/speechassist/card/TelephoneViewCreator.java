/*
 * Builds the telephone card: scene 1 returns a contact list from ContactsListHelper named
 * ContactsListView, the same list and name that the contacts and SMS creators use. Every other
 * scene returns null.
 */
package com.oppo.speechassist.card;

import android.content.Context;
import android.view.View;

import com.oppo.speechassist.helper.telandsms.ContactsListHelper;
import com.oppo.speechassist.session.Session;

public final class TelephoneViewCreator implements ViewCreator {

	@Override
	public final ViewCreatorResult createView(int index, Session session, Context context) {

		View view = null;
		ViewCreatorResult viewCreatorResult = null;
		if (1 == index) {
			ContactsListHelper mContactsListHelper = new ContactsListHelper(session, context);
			viewCreatorResult = new ViewCreatorResult();
			view = mContactsListHelper.getView();
			viewCreatorResult.setView(view);
			viewCreatorResult.setViewName("ContactsListView");
		}
		return viewCreatorResult;
	}
}
