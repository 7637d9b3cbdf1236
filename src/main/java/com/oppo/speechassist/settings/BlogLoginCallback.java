/*
 * Sign-out hooks for the blog login screen: before sign-out the button is locked, greyed and
 * relabelled as exiting; afterwards the screen reports the sign-out and closes itself.
 */
package com.oppo.speechassist.settings;

import android.graphics.Color;

import com.oppo.speechassist.R;

final class BlogLoginCallback implements com.oppo.speechassist.helper.blog.SignOutCallback {

	BlogLoginCallback(SettingBlogAccountLogin l) {
		login = l;
	}

	final SettingBlogAccountLogin login;

	@Override
	public final boolean onBeforeSignOut() {
		login.loginButton.setClickable(false);
		login.loginButton.setTextColor(Color.GRAY);
		login.loginButton.setText(R.string.settings_blog_account_exiting);
		return true;
	}

	@Override
	public final boolean onAfterSignOut() {
		login.reportSignedOut();
		login.finish();
		return true;
	}
	
}
