package com.oppo.speechassist.helper.telandsms;

import android.content.Context;
import android.view.View;

import com.oppo.speechassist.R;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.InteractiveBroadcasts;

final class CancelClickListener implements View.OnClickListener {
	final SmsComposeView owner;
	final Session session;
	final Context context;

	CancelClickListener(SmsComposeView owner, Session session, Context context) {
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
		this.owner.speechEngine.release();
		this.owner.editText = null;
		this.owner.messageText = null;
		this.session.getState().createViewFromRes(R.string.cancel_send_message,
				"sendMessageView", View.VISIBLE);
		this.session.getEngine().setText(
				this.context.getString(R.string.cancel_send_message));
		this.session.removeListener(this.owner.speechCallback);
		InteractiveBroadcasts.sendCompleted(this.context);
	}
}
