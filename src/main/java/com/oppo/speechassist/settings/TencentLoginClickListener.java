/*
 * Follows the same flow for TENCENT, except that an unauthorized account goes through
 * BlogTencentHelper.startOAuthActivity rather than a grantOAuth call. It passes the same empty
 * strings, false and completion action name that BlogLoginReceiver checks.
 */
package com.oppo.speechassist.settings;

import android.view.View;

import com.oppo.speechassist.helper.blog.BlogHelper;
import com.oppo.speechassist.helper.blog.BlogTencentHelper;
import com.oppo.speechassist.helper.blog.BlogType;

final class TencentLoginClickListener implements View.OnClickListener {
	final SettingBlogAccountSelect activity;

	TencentLoginClickListener(SettingBlogAccountSelect settingblogaccountselect) {
		activity = settingblogaccountselect;
	}

	@Override
	public final void onClick(View view) {
		BlogType blogtype = BlogType.TENCENT;
		if (BlogHelper.isBlogAuthorized(activity.context, blogtype)) {
			activity.showClearAccountDialog(blogtype);
		} else {
			BlogTencentHelper.startOAuthActivity(activity.context, "", "",
					false, "ACTION_BLOG_LOGIN_COMPLETED");
		}
	}
}
