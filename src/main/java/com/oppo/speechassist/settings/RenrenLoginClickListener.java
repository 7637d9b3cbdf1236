/*
 * Handles a click on the RENREN row. An account that BlogHelper reports as authorized gets the
 * activity's clear-account dialog. Otherwise RenrenBlogHelper starts OAuth with empty strings,
 * false and the completion action that BlogLoginReceiver listens for.
 */
package com.oppo.speechassist.settings;

import android.view.View;

import com.oppo.speechassist.helper.blog.BlogHelper;
import com.oppo.speechassist.helper.blog.BlogType;
import com.oppo.speechassist.helper.blog.RenrenBlogHelper;

final class RenrenLoginClickListener implements View.OnClickListener {
	final SettingBlogAccountSelect activity;

	RenrenLoginClickListener(SettingBlogAccountSelect settingblogaccountselect) {
		activity = settingblogaccountselect;
	}

	@Override
	public final void onClick(View view) {
		BlogType blogtype = BlogType.RENREN;
		if (BlogHelper.isBlogAuthorized(activity.context, blogtype)) {
			activity.showClearAccountDialog(blogtype);
		} else {
			RenrenBlogHelper.grantOAuth(activity.context, "", "", false,
					"ACTION_BLOG_LOGIN_COMPLETED");
		}
	}
}
