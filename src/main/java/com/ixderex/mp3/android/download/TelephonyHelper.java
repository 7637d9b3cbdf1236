/*
 * Looks up the telephony service once, in the constructor, and keeps it with the given context in
 * package-visible fields.
 */
package com.ixderex.mp3.android.download;

import android.content.Context;
import android.telephony.TelephonyManager;

final class TelephonyHelper {
	/**
	 * 电话管理器
	 */
	TelephonyManager telephony = null;

	/**
	 * 构造方法
	 *
	 * @param c
     */
	public TelephonyHelper(Context c) {
		context = c;
		telephony = (TelephonyManager) context
				.getSystemService(context.TELEPHONY_SERVICE);
	}

	Context context;
}
