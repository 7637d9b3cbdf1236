package com.oppo.speechassist.helper.telandsms;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up phone contacts by name or number. getNames and getNumbers are parallel lists, one
 * entry per phone number found.
 */
public final class ContactsQuery {
	private final Context context;
	private final List names = new ArrayList();
	private final List numbers = new ArrayList();

	public ContactsQuery(Context context) {
		this.context = context;
	}

	/**
	 * An all-digit entry is matched against the phone number, anything else against the display
	 * name. Results of earlier calls are dropped.
	 */
	public final void loadContacts(List namesOrNumbers) {
		names.clear();
		numbers.clear();
		if (namesOrNumbers == null)
			return;
		for (Object o : namesOrNumbers) {
			if (o == null)
				continue;
			String key = o.toString().trim();
			if (key.length() == 0)
				continue;
			String selection = key.matches("[0-9+]+") ? Phone.NUMBER + " = ?"
					: Phone.DISPLAY_NAME + " LIKE ?";
			String arg = key.matches("[0-9+]+") ? key : "%" + key + "%";
			Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
					new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, selection,
					new String[] { arg }, Phone.DISPLAY_NAME);
			if (cursor == null)
				continue;
			try {
				while (cursor.moveToNext()) {
					String number = cursor.getString(1);
					if (number != null && !numbers.contains(number)) {
						names.add(cursor.getString(0));
						numbers.add(number);
					}
				}
			} finally {
				cursor.close();
			}
		}
	}

	public final List getNames() {
		return names;
	}

	public final List getNumbers() {
		return numbers;
	}
}
