package com.oppo.speechassist.helper.telandsms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.InteractiveBroadcasts;

/**
 * The unread-messages card: lists the unread inbox messages (sender and text) and reads them
 * out, or says that there are none.
 */
public final class ReadMessageHelper {
	private static final Uri inboxUri = Uri.parse("content://sms/inbox");
	private final Session session;
	private final Context context;

	public ReadMessageHelper(Session session, Context context) {
		this.session = session;
		this.context = context;
	}

	public final View getView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.read_message, null);
		ViewGroup list = (ViewGroup) view.findViewById(R.id.sms_view);
		StringBuilder speech = new StringBuilder();
		int count = 0;
		Cursor cursor = context.getContentResolver().query(inboxUri,
				new String[] { "address", "body" }, "read = ?", new String[] { "0" }, "date DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					View item = inflater.inflate(R.layout.unread_message_view, list, false);
					((TextView) item.findViewById(R.id.unread_message_tip)).setText(cursor.getString(0));
					((TextView) item.findViewById(R.id.unread_message_content)).setText(cursor.getString(1));
					list.addView(item);
					speech.append(cursor.getString(0)).append(": ").append(cursor.getString(1)).append(". ");
					count++;
				}
			} finally {
				cursor.close();
			}
		}
		String tip = count == 0 ? context.getString(R.string.no_unread_message)
				: context.getString(R.string.unread_message) + count;
		((TextView) view.findViewById(R.id.read_message_tip)).setText(tip);
		session.getEngine().setText(tip + " " + speech);
		InteractiveBroadcasts.sendCompleted(context);
		return view;
	}
}
