/*
 * Carries out TELEPHONE results in three ways chosen by the first Telephone detail. A recognized
 * name is dialed after a spoken prompt. A missing number list installs CallOperFilter and
 * CallOperValidator and asks call_oper. A number list is scanned for emergency numbers or looked
 * up in contacts, dialing a single match or posting a list through ShowListRunnable. Each dial
 * sleeps three seconds after setText, blocking the calling thread.
 */
package com.oppo.speechassist.action;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.Telephone;
import com.oppo.speechassist.helper.telandsms.ContactsQuery;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.util.AssistUtils;
import com.oppo.speechassist.util.InteractiveBroadcasts;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TelephoneAction extends Action2 {
	/**
	 * Recreated on every action call.
	 */
	private ContactsQuery contactsQuery;
	/**
	 * Set only in the no-number branch; CallOperFilter removes itself through this session.
	 */
	Session session;
	/**
	 * Raw numbers from the detail, scanned by the loop and then fed to loadContacts.
	 */
	private List lookupNumbers;
	CallOperFilter callOperFilter;
	private CallOperValidator callOperValidator;
	/**
	 * Set only in the no-number branch; read by CallOperValidator and init.
	 */
	SpeechEngine engine;

	@Override
	public final void action(Session session, Context context)
			throws InterruptedException {
		ActionType actionType = session.getInfo();
		contactsQuery = new ContactsQuery(context);
		switch (actionType) {
		case TELEPHONE:
			Handler handler = session.getHandler();

			String[] numbers = null;
			String replyText = session.getResult().getReplyText();
			// An empty reply is treated as absent so the default strings below are used.
			if (replyText == null || replyText.equals(""))
				replyText = null;

			String name = null;
			Parcelable[] details = session.getResult().getDetails();
			if (details != null && details.length > 0
					&& details[0] instanceof Telephone) {
				Telephone numbers2 = (Telephone) details[0];
				numbers = numbers2.getNumbers();
				name = numbers2.getName();
			}

			// name is checked before numbers, so a detail with both takes the name path.
			if (name != null) {
				String callText;
				if (replyText == null) {
					callText = context.getResources()
							.getString(R.string.in_calling);
				} else {
					callText = replyText;
				}

				CardHost cardHost = session.getState();
				context.getResources().getDrawable(R.drawable.contact_icon);
				cardHost.createButtonView(callText, session, 2);

				// The card keeps callText as is; only speech changes. Example: reply "room 5"
				// matches [0-9]+, so dialing_call plus convertDigits(name) is spoken, while a
				// reply without digits is spoken unchanged.
				Pattern p = Pattern.compile("[0-9]+");
				Matcher m = p.matcher(callText);
				if (m.find()) {
					callText = context.getString(R.string.dialing_call)
							+ AssistUtils.convertDigits(name.toString());
					session.getEngine().setText(callText);
				} else {
					session.getEngine().setText(callText);
				}
				// Three-second pause between setText and the call; an interrupt propagates out of
				// action.
				TimeUnit.SECONDS.sleep(3);

				AssistUtils.callNumber(context, name.toString());

				CardHost state = session.getState();
				state.createTextViewFromRes(R.string.call, 16);
				InteractiveBroadcasts.sendCompleted(context);
			} else if (numbers == null) {
				this.session = session;
				engine = session.getEngine();
				callOperFilter = new CallOperFilter(this, (byte) 0);
				callOperValidator = new CallOperValidator(this, (byte) 0);
				session.addListener(callOperFilter);
				String text = context.getResources().getString(
						R.string.call_oper);
				session.getState().createTextView((CharSequence) text, 0);
				session.getEngine().addValidator(callOperValidator);
				session.getEngine().setText(text);

			} else {
				// Scans entries in order. An emergency number is dialed at once. An entry equal to
				// the emergency_number or mobile_number text ends the loop and dials the fixed
				// number below. Running out of entries falls through to the contacts lookup, e.g.
				// two ordinary entries take two iterations and then the lookup.
				lookupNumbers = Arrays.<String> asList(numbers);
				Iterator numberIter = lookupNumbers.iterator();
				String text;
				String string;
				String numText;
				do {
					if (!numberIter.hasNext()) {
						if (replyText == null) {
							text = context.getResources().getString(
									R.string.searching_contacts);
						} else {
							text = replyText;
						}
						CardHost cardHost = session.getState();
						context.getResources().getDrawable(R.drawable.contact_icon);
						cardHost.createButtonView(text, session, 3);

						// An empty getNumbers after loadContacts means no match, reported with
						// call_notinfo.
						contactsQuery.loadContacts(lookupNumbers);
						if (contactsQuery.getNumbers().size() == 0) {
							session.getState().createTextViewFromRes(
									R.string.call_notinfo, 16);
							session.getEngine().setText(
									context.getString(R.string.call_notinfo));
							InteractiveBroadcasts.sendCompleted(context);
						} else {
							// Exactly one name and one number dials directly; one name with two
							// numbers, or two names, goes to the list instead.
							if ((contactsQuery.getNames().size() == 1 && contactsQuery
									.getNumbers().size() == 1)) {
								numText = context.getResources().getString(
										R.string.dialing_call)
										+ (String) contactsQuery.getNames()
												.get(0);
								session.getEngine().setText(numText);
								TimeUnit.SECONDS.sleep(3);
								AssistUtils.callNumber(context,
										(String) contactsQuery.getNumbers()
												.get(0));
								// Here the completed broadcast comes before the call text view.
								InteractiveBroadcasts.sendCompleted(context);
								session.getState().createTextViewFromRes(R.string.call, 16);
							} else {
								// TitleName is the first raw entry, not a resolved name; all three
								// attributes are set before the list is posted.
								session.putAttribute("TitleName",
										lookupNumbers.get(0));
								session.putAttribute("ListType",
										Integer.valueOf(2));
								session.putAttribute("help", contactsQuery);
								handler.post(new ShowListRunnable(this, session));
							}
						}
						// Returning here skips the fixed-number dial after the loop.
						return;
					}
					string = (String) numberIter.next();
					// Checked for each entry before the loop condition, so an earlier emergency
					// number wins over later entries.
					if (AssistUtils.isEmergencyNumber(string)) {
						numText = context.getResources().getString(
								R.string.dialing_call)
								+ string;
						CardHost cardHost = session.getState();
						context.getResources().getDrawable(R.drawable.contact_icon);
						cardHost.createButtonView(numText, session, 3);
						session.getEngine().setText(
								context.getResources().getString(
										R.string.dialing_call)
										+ AssistUtils.convertDigits(string));
						TimeUnit.SECONDS.sleep(3);
						AssistUtils.callNumber(context, string);
						InteractiveBroadcasts.sendCompleted(context);
						// Returns before the loop condition and the lookup.
						return;
					}

				} while (!string.equals(context
						.getString(R.string.emergency_number))
						&& !string.equals(context
								.getString(R.string.mobile_number)));
				// Reached only when an entry equals the emergency_number or mobile_number text;
				// the card and speech show that entry, but callNumber dials the fixed literal.
				numText = context.getResources().getString(R.string.dialing_call)
						+ string;
				CardHost cardHost = session.getState();
				context.getResources().getDrawable(R.drawable.contact_icon);
				cardHost.createButtonView(numText, session, 3);
				session.getEngine().setText(
						context.getResources().getString(R.string.dialing_call)
								+ string);
				TimeUnit.SECONDS.sleep(3);
				AssistUtils.callNumber(context, "4000123456");
				InteractiveBroadcasts.sendCompleted(context);

			}

			break;
		// Other action types do nothing.
		default:
			break;
		}
	}

	@Override
	public final void init(Context context) {
		// Requires action to have taken the no-number branch first, since only that branch sets
		// engine and callOperFilter.
		engine.removeListener(callOperFilter);
		super.init(context);
	}

	@Override
	public final void release() {
	}
}
