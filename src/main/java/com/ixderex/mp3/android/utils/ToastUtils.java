/*
 * Static shortcuts that fetch the ToastManager singleton and show a short or long toast. The
 * formatted variants first fill one argument into a resource string.
 */
package com.ixderex.mp3.android.utils;

import android.content.Context;

public class ToastUtils {

	public static void showShortToast(Context context, String str) {
		ToastManager.getInstance(context).showShortText(context, str);
	}

	public static void showShortToastRes(Context context, int resId) {
		ToastManager.getInstance(context).showShortResource(context, resId);
	}

	/**
	 * The format string is resolved with the caller's context through getString(resId, arg), then
	 * shown as plain text.
	 */
	public static void showShortFormatted(Context context, int resId, String localFile) {
		String text = context.getString(resId, localFile);
		ToastManager.getInstance(context).showShortText(context, text);
	}

	public static void showLongToast(Context context, String str) {
		ToastManager.getInstance(context).showLongText(context, str);
	}

	public static void showLongToastRes(Context context, int resId) {
		ToastManager.getInstance(context).showLongResource(context, resId);
	}

	/**
	 * Same as showShortFormatted, but shown with the long toast.
	 */
	public static void showLongFormatted(Context context, int resId, String str) {
		String text = context.getString(resId, str);
		ToastManager.getInstance(context).showLongText(context, text);
	}

}
