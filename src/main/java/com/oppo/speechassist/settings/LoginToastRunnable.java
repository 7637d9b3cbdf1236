/*
 * Shows the sign-out success message as a short toast in the login screen's context when run;
 * Android toasts need a Looper thread, so it belongs on the UI thread.
 */
package com.oppo.speechassist.settings;

import android.widget.Toast;

import com.oppo.speechassist.R;

/**
 * The message is fixed to settings_blog_account_exit_success at construction.
 */
final class LoginToastRunnable implements Runnable {

	LoginToastRunnable(SettingBlogAccountLogin l) {
		login = l;
		messageId = R.string.settings_blog_account_exit_success;
	}

	final SettingBlogAccountLogin login;
	final int messageId;

	@Override
	public final void run() {
		Toast.makeText(login.context, messageId, Toast.LENGTH_SHORT).show();
	}
}
