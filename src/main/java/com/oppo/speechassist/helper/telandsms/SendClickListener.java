/*
 * Handles the send button. It stops and releases the speech engine, then copies the typed text
 * into the owner. When the text is non-empty and a subscriber ID can be read, it hands the text to
 * SmsSender and switches the session to a sending view. Empty text or no SIM only shows a toast.
 * The completion broadcast goes out on every click, whichever branch runs.
 */
package com.oppo.speechassist.helper.telandsms;

import android.content.Context;
import android.view.View;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.oppo.speechassist.R;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.InteractiveBroadcasts;

final class SendClickListener implements View.OnClickListener {
	final SmsComposeView owner;
	final Session session;
	final Context context;

	SendClickListener(SmsComposeView owner, Session session, Context context) {
		this.owner = owner;
		this.session = session;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		if (this.owner.speechEngine.isRunning()) {
			this.owner.speechInterrupted = true;
			this.owner.speechEngine.reset();
		}
		// The engine is released on every click, even when the send is then rejected for empty
		// text or a missing SIM.
		this.owner.speechEngine.release();
		if (this.owner.editText != null) {
			this.owner.messageText = this.owner.editText.getText().toString();
			if (this.owner.messageText == null
					|| this.owner.messageText.equals("")) {
				Toast.makeText(this.context,
						R.string.input_message_content_tip, 100).show();
			} else {
				boolean cardAble = true;
				TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
				// A null subscriber ID is taken to mean there is no usable SIM card.
				if (tm.getSubscriberId() == null) {
					cardAble = false;
				}
				if (!cardAble) {
					Toast.makeText(this.context,
							R.string.tel_sms_exception_need_sim, 100).show();
				} else {
					SmsSender sender = new SmsSender(this.context,
							this.owner.messageText, this.owner.contactNumber);
					sender.send();
					// Nulling editText means a later click skips the whole send block and only
					// sends the completion broadcast.
					this.owner.editText = null;
					// speechCallback is detached from the session before the sending prompt is set
					// and the sending view is created.
					this.session.removeListener(this.owner.speechCallback);
					this.session.getEngine().setText(
							this.context
									.getString(R.string.sending_message));
					this.session
							.getState()
							.createViewFromRes(R.string.sending_message,
									"sendMessageView",
									View.VISIBLE);
				}
			}
		}
		InteractiveBroadcasts.sendCompleted(this.context);
	}
}
