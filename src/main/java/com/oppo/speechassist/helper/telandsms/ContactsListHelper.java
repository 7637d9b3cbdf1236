package com.oppo.speechassist.helper.telandsms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.AssistUtils;
import com.oppo.speechassist.util.InteractiveBroadcasts;

import java.util.List;

/**
 * The contact pick list. Reads the session attributes "help" (the ContactsQuery that found the
 * contacts), "TitleName" (the name or number asked for) and "ListType" (1 message, 2 call, 3
 * show). Tapping an entry opens the message card for ListType 1 and dials otherwise.
 */
public final class ContactsListHelper {
	private final Session session;
	private final Context context;

	public ContactsListHelper(Session session, Context context) {
		this.session = session;
		this.context = context;
	}

	public final View getView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.contacts_list_view, null);
		Object title = session.getAttribute("TitleName");
		((TextView) view.findViewById(R.id.contact_num_type)).setText(title == null ? ""
				: title.toString());
		ViewGroup list = (ViewGroup) view.findViewById(R.id.contacts_list);
		ContactsQuery query = (ContactsQuery) session.getAttribute("help");
		Object type = session.getAttribute("ListType");
		final boolean message = type != null && ((Integer) type).intValue() == 1;
		if (query == null)
			return view;
		List names = query.getNames();
		List numbers = query.getNumbers();
		for (int i = 0; i < numbers.size(); i++) {
			final String name = (String) names.get(i);
			final String number = (String) numbers.get(i);
			View item = inflater.inflate(R.layout.contacts_list_item, list, false);
			((TextView) item.findViewById(R.id.contactName)).setText(name);
			((TextView) item.findViewById(R.id.contact_num)).setText(number);
			item.findViewById(message ? R.id.call_icon : R.id.message_icon).setVisibility(
					View.GONE);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pick(name, number, message);
				}
			});
			list.addView(item);
		}
		return view;
	}

	final void pick(String name, String number, boolean message) {
		if (message) {
			// SMS compose is index 1 of the SMS cards and index 3 of the contacts cards.
			session.putAttribute("contactNum", number);
			session.getState().postView(session.getInfo() == ActionType.SMS ? 1 : 3, 20, session);
			return;
		}
		String text = context.getString(R.string.dialing_call) + name;
		session.getState().createTextView(text, 16);
		session.getEngine().setText(text);
		AssistUtils.callNumber(context, number);
		InteractiveBroadcasts.sendCompleted(context);
	}
}
