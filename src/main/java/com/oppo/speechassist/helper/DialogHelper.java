package com.oppo.speechassist.helper;

import android.content.Context;
import android.os.Parcelable;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.info.Dialog;
import com.oppo.speechassist.session.Session;

import java.util.Random;

/**
 * The chat reply: the answer carried by the result's Dialog parcel, with a random lead-in and
 * ending from dialog_answer_before / dialog_answer_behind. Without an answer it offers help.
 */
public final class DialogHelper {
	private final Random random = new Random();

	public final String getReply(Context context, Session session) {
		String answer = null;
		Parcelable[] parcelables = session.getResult().getParcelables();
		if (parcelables != null && parcelables.length > 0 && parcelables[0] instanceof Dialog)
			answer = ((Dialog) parcelables[0]).getContent();
		if (answer == null || answer.length() == 0)
			return context.getString(R.string.dialog_for_help);
		String[] before = context.getResources().getStringArray(R.array.dialog_answer_before);
		String[] behind = context.getResources().getStringArray(R.array.dialog_answer_behind);
		return before[random.nextInt(before.length)] + answer + behind[random.nextInt(behind.length)];
	}
}
