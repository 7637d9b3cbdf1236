/*
 * Keeps one short toast and one long toast, both built on the application context and reused. The
 * first show call of each kind creates the toast at bottom center, with yOffset added to the
 * default vertical offset. Later calls only replace the text. Showing one kind cancels the other,
 * so both are never queued at once.
 */
package com.ixderex.mp3.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastManager {
	private Context context;
	private Toast shortToast;
	private Toast longToast;
	/**
	 * Private and never assigned anywhere in this class, so it adds 0 to the toast's default
	 * vertical offset.
	 */
	private static int yOffset = 0;
	private static ToastManager instance = null;

	private ToastManager(Context context) {
		this.context = context;
	}

	/**
	 * The first Context passed builds the instance. Every toast uses its application context, and the context
	 * arguments of the show methods are ignored.
	 */
	public static ToastManager getInstance(Context context) {
		if (null == instance)
			instance = new ToastManager(context.getApplicationContext());
		return instance;
	}

	/**
	 * On the first call the toast is created with str. Later calls just swap the text on the same
	 * Toast and show it again.
	 */
	public void showShortText(Context context, String str) {
		if (null == shortToast) {
			shortToast = Toast.makeText(this.context, str, Toast.LENGTH_SHORT);
			int x = shortToast.getXOffset();
			int y = shortToast.getYOffset();
			y += yOffset;
			shortToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, x, y);
		} else {
			shortToast.setText(str);
		}
		if (null != longToast)
			longToast.cancel();
		shortToast.show();
	}

	public void showShortResource(Context context, int ResId) {
		if (null == shortToast) {
			// The resource is resolved through the stored application context, because the context
			// argument is not used.
			String str = this.context.getResources().getString(ResId);
			shortToast = Toast.makeText(this.context, str, Toast.LENGTH_SHORT);
			int x = shortToast.getXOffset();
			int y = shortToast.getYOffset();
			y += yOffset;
			shortToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, x, y);
		} else {
			// setText with a resource id makes the Toast resolve the string itself.
			shortToast.setText(ResId);
		}
		if (null != longToast)
			longToast.cancel();
		shortToast.show();
	}

	/**
	 * Mirror of showShortText for the long toast. It cancels the short toast before showing.
	 */
	public void showLongText(Context context, String str) {

		if (null == longToast) {
			longToast = Toast.makeText(this.context, str, Toast.LENGTH_LONG);
			int x = longToast.getXOffset();
			int y = longToast.getYOffset();
			y += yOffset;
			longToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, x, y);
		} else {
			longToast.setText(str);
		}
		if (null != shortToast)
			shortToast.cancel();
		longToast.show();
	}

	/**
	 * Mirror of showShortResource for the long toast.
	 */
	public void showLongResource(Context context, int ResId) {
		if (null == longToast) {
			String str = this.context.getResources().getString(ResId);
			longToast = Toast.makeText(this.context, str, Toast.LENGTH_LONG);
			int x = longToast.getXOffset();
			int y = longToast.getYOffset();
			y += yOffset;
			longToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, x, y);
		} else {
			longToast.setText(ResId);
		}
		if (null != shortToast)
			shortToast.cancel();
		longToast.show();
	}
}
