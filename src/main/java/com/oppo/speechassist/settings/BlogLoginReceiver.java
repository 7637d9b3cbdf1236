/*
 * Handles the broadcast sent when a blog login finishes. It logs the extras, reloads the account
 * names on the owning SettingBlogAccountSelect, then shows one of two short toasts chosen by the
 * reported result. The login click listeners in this package pass this same action name to their
 * OAuth helpers.
 */
package com.oppo.speechassist.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.oppo.speechassist.helper.blog.BlogType;
import com.oppo.speechassist.util.Logger;

final class BlogLoginReceiver extends BroadcastReceiver {
	/**
	 * The screen whose account list is reloaded after each completed login.
	 */
	final SettingBlogAccountSelect activity;

	BlogLoginReceiver(SettingBlogAccountSelect settingblogaccountselect) {
		super();
		activity = settingblogaccountselect;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Logger.info("jdoe SettingBlogAccountSelect",
				"mBlogLoginReceiver: onReceive");
		Logger.debug("jdoe SettingBlogAccountSelect",
				(new StringBuilder("intent: ")).append(intent).toString());
		// Any other action is ignored.
		if (intent.getAction().equals("ACTION_BLOG_LOGIN_COMPLETED")) {
			Bundle bundle = intent.getExtras();
			BlogType blogtype = (BlogType) bundle.get("blogType");
			// Only this result string drives a decision; content, picPath and sendFlag are only
			// logged.
			String s = bundle.getString("ret");
			String s1 = bundle.getString("content");
			String s2 = bundle.getString("picPath");
			boolean flag = bundle.getBoolean("sendFlag");
			Logger.debug("jdoe SettingBlogAccountSelect",
					(new StringBuilder("blogType: ")).append(blogtype)
							.toString());
			Logger.debug("jdoe SettingBlogAccountSelect",
					(new StringBuilder("ret: ")).append(s).toString());
			Logger.debug("jdoe SettingBlogAccountSelect",
					(new StringBuilder("content: ")).append(s1).toString());
			Logger.debug("jdoe SettingBlogAccountSelect",
					(new StringBuilder("picPath: ")).append(s2).toString());
			Logger.debug("jdoe SettingBlogAccountSelect",
					(new StringBuilder("sendFlag: ")).append(flag).toString());
			// Reloaded before the toast whatever the result, so the list is refreshed after a
			// failed login as well as a successful one.
			activity.loadAccountNames();
			// A result of "0" shows the first toast string and any other value shows the second;
			// duration 0 is the short toast length.
			if (s.equals("0")) {
				Toast.makeText(context, 2131362089, 0).show();
			} else {
				Toast.makeText(context, 2131362090, 0).show();
			}
		}
	}
}
