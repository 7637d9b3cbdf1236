/*
 * Builds the SMS compose screen for the contact number held in the session. It shows the contact's
 * name, fills in any dictated message and speaks a prompt. Three listeners share its
 * package-private fields: EditTouchListener and SendClickListener read and change editText,
 * messageText, speechEngine and the two flags. speechCallback is registered with the session here
 * and removed again when the message is sent. insertText adds later recognized text at the cursor
 * and speaks the updated message back.
 */
package com.oppo.speechassist.helper.telandsms;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.Availability;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.AssistUtils;

public final class SmsComposeView {
	private View rootView;
	EditText editText;
	String contactNumber;
	String messageText;
	SpeechCallback speechCallback;
	SpeechEngine speechEngine;
	/**
	 * Set by EditTouchListener when a touch resets running speech.
	 */
	boolean resumeOnTouch;
	/**
	 * Set by SendClickListener when the send button resets running speech.
	 */
	boolean speechInterrupted;
	CallEngineListener speechListener;
	/**
	 * Appended after spoken read-backs; the constructor builds it from a comma and three string
	 * resources.
	 */
	String suffix;

	// Inserts recognized text at the cursor and reads the message back.
	void insertText(Context context, String text) {
		int selectionStart = editText.getSelectionStart();
		Editable editable = editText.getEditableText();
		// Only a cursor strictly inside the text inserts there; a cursor at the end, or a negative
		// one, appends instead. For example, cursor 3 in "hello" inserts after "hel".
		if (selectionStart >= 0 && selectionStart < editable.length()) {
			editable.insert(selectionStart, text);
		} else {
			editable.append(text);
		}
		messageText = editText.getText().toString();
		// The validator is added again before every read-back, in the same
		// addValidator-then-setText order the constructor uses.
		speechEngine.addValidator(speechListener);
		speechEngine.setText(context.getResources().getString(2131362322) + " "
				+ AssistUtils.convertDigitsInRuns(messageText) + suffix);
	}

	public SmsComposeView(Session session, Context context) {
		this.resumeOnTouch = false;
		this.speechInterrupted = false;
		this.speechListener = new CallEngineListener(this, (byte) 0);
		this.suffix = "," + context.getResources().getString(R.string.say)
				+ context.getResources().getString(R.string.send_button)
				+ context.getResources().getString(R.string.complete);
		contactNumber = (String) session
				.getAttribute("contactNum");
		// When the state already has a sendMessageView option, that view is recreated with GONE
		// visibility.
		if (session.getState().hasOption("sendMessageView")) {
			session.getState().createViewFromRes(R.string.help_contacts_call_msg,
					"sendMessageView", View.GONE);
		}
		speechCallback = new SpeechCallback(this);
		session.addListener(speechCallback);
		rootView = (LayoutInflater.from(context).inflate(
				R.layout.send_message_layout, null));
		ImageButton cancelSendButton = (ImageButton) rootView
				.findViewById(R.id.call_msg_cancel_button);
		ImageButton sendSendButton = (ImageButton) rootView
				.findViewById(R.id.call_msg_send_button);
		TextView contactName = (TextView) rootView
				.findViewById(R.id.call_msg_contact_name);
		editText = (EditText) rootView
				.findViewById(R.id.call_msg_edittext);
		// Looks up the display name by an exact match on the phone data1 column and uses the first
		// row. With no cursor or no match, the raw number is shown.
		Cursor cursor = context
				.getContentResolver()
				.query(Phone.CONTENT_URI,
						new String[] { Phone.DISPLAY_NAME },
						"data1 = ?", new String[] { String.valueOf(contactNumber) }, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				contactName.setText(cursor.getString(0));
			} else {
				contactName.setText(contactNumber);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		StringBuilder sb = new StringBuilder();
		messageText = (String) session.getAttribute("messageContent");
		// When the session already holds a message, the field is filled and the cursor is put at
		// its end. The prompt then reads back the recognized text, with digit runs converted,
		// followed by the suffix. Otherwise the prompt asks the user for a message.
		if (messageText != null) {
			editText.requestFocus();
			editText.setText(messageText);
			editText.setSelection(messageText.length());
			sb.append(AssistUtils.convertDigitsInRuns(session.getResult()
					.getText())).append(", ").append(this.suffix);
		} else {
			sb.append(context.getResources().getString(
					R.string.call_message_send_your_msg));
		}
		String speechText = sb.toString();
		this.speechEngine = session.getEngine();
		// A waking speech service is cancelled before the new prompt is set.
		if ( this.speechEngine.getService().isWaking()) {
			this.speechEngine.cancel((Availability) null);
		}
		this.speechEngine.addValidator(this.speechListener);
		this.speechEngine.setText(speechText);
		this.editText.setOnTouchListener(new EditTouchListener(this, context));
		cancelSendButton.setOnClickListener(new CancelClickListener(this,
				session, context));
		sendSendButton.setOnClickListener(new SendClickListener(this, session,
				context));
	}

	public final View getView() {
		return rootView;
	}
}
