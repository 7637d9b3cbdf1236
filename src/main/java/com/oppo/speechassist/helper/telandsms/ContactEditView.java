package com.oppo.speechassist.helper.telandsms;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.oppo.speechassist.R;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.InteractiveBroadcasts;

import java.util.ArrayList;

/**
 * The new-contact card, filled from the session attributes "name" and "number". Save writes the
 * contact through the contacts provider; cancel drops it.
 */
public final class ContactEditView {
	private final Session session;
	private final Context context;
	final EditText nameText;
	final EditText numberText;
	private final View rootView;

	public ContactEditView(Session session, Context context) {
		this.session = session;
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.create_contact, null);
		nameText = (EditText) rootView.findViewById(R.id.edit_contact_name);
		numberText = (EditText) rootView.findViewById(R.id.edit_contact_num);
		Object name = session.getAttribute("name");
		Object number = session.getAttribute("number");
		if (name != null)
			nameText.setText(name.toString());
		if (number != null)
			numberText.setText(number.toString());
		rootView.findViewById(R.id.contact_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(save() ? R.string.save_contact_success : R.string.save_contact_fail);
			}
		});
		rootView.findViewById(R.id.contact_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(R.string.already_cancel);
			}
		});
	}

	final boolean save() {
		String name = nameText.getText().toString().trim();
		String number = numberText.getText().toString().trim();
		if (name.length() == 0 && number.length() == 0)
			return false;
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
				.withValue(StructuredName.DISPLAY_NAME, name).build());
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
				.withValue(Phone.NUMBER, number)
				.withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
		try {
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	final void finish(int textId) {
		session.getState().createViewFromRes(textId, "contactEditView", View.VISIBLE);
		session.getEngine().setText(context.getString(textId));
		InteractiveBroadcasts.sendCompleted(context);
	}

	public final View getView() {
		return rootView;
	}
}
