package com.oppo.speechassist.action;

import android.content.Context;
import android.os.Parcelable;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.info.Sms;
import com.oppo.speechassist.helper.telandsms.ContactsQuery;
import com.oppo.speechassist.session.Session;

import java.util.Arrays;

/**
 * Handles SMS results: a read request opens the unread messages, one recipient opens the compose
 * card, several open the contact list, and none asks who the message is for.
 */
public final class SmsAction extends Action2 {
	Session session;
	SpeechEngine engine;
	MessageOperFilter messageOperFilter;

	@Override
	public final void action(Session session, Context context) {
		String replyText = session.getResult().getReplyText();
		if (replyText != null && !replyText.equals("")) {
			session.getState().createButtonView(replyText, session, 0);
		}
		if ("read".equals(session.getAction().getText(1))) {
			session.getState().postView(3, 20, session);
			return;
		}
		Sms sms = null;
		Parcelable[] details = session.getResult().getDetails();
		if (details != null && details.length > 0 && details[0] instanceof Sms) {
			sms = (Sms) details[0];
		}
		String[] recipients = sms == null ? null : sms.getRecipients();
		if (recipients == null || recipients.length == 0) {
			// The answer to the question goes to CONTACTS as a message_oper follow-up.
			this.session = session;
			engine = session.getEngine();
			messageOperFilter = new MessageOperFilter(this);
			session.addListener(messageOperFilter);
			String text = context.getString(R.string.who_want_to_send_message);
			session.getState().createTextView((CharSequence) text, 0);
			engine.addValidator(messageOperFilter);
			engine.setText(text);
			return;
		}
		ContactsQuery contactsQuery = new ContactsQuery(context);
		contactsQuery.loadContacts(Arrays.asList(recipients));
		session.putAttribute("messageContent", sms.getBody());
		if (contactsQuery.getNumbers().size() == 1) {
			session.putAttribute("contactNum", contactsQuery.getNumbers().get(0));
			session.getState().postView(1, 20, session);
		} else if (contactsQuery.getNumbers().size() == 0) {
			// No contact matches: the recipient is taken as the number itself.
			session.putAttribute("contactNum", recipients[0]);
			session.getState().postView(1, 20, session);
		} else {
			session.putAttribute("TitleName", recipients[0]);
			session.putAttribute("ListType", Integer.valueOf(1));
			session.putAttribute("help", contactsQuery);
			session.getState().postView(2, 20, session);
		}
	}
}
