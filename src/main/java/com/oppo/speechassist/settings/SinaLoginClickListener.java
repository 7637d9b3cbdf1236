/*
 * Toggles the SINA account from its row. If BlogHelper reports it authorized, the activity offers
 * to clear it; otherwise SinaBlogHelper starts OAuth with the action name
 * ACTION_BLOG_LOGIN_COMPLETED, the same one BlogLoginReceiver matches before reloading the account
 * list.
 */
package com.oppo.speechassist.settings;

import android.view.View;

import com.oppo.speechassist.helper.blog.BlogHelper;
import com.oppo.speechassist.helper.blog.BlogType;
import com.oppo.speechassist.helper.blog.SinaBlogHelper;

final class SinaLoginClickListener implements View.OnClickListener {
    final SettingBlogAccountSelect activity;

    SinaLoginClickListener(SettingBlogAccountSelect settingblogaccountselect) {
        activity = settingblogaccountselect;
    }

    @Override
    public final void onClick(View view) {
        BlogType blogtype = BlogType.SINA;
        if (BlogHelper.isBlogAuthorized(activity.context, blogtype)) {
            activity.showClearAccountDialog(blogtype);
        } else {
            SinaBlogHelper.grantOAuth(activity.context, "", "", false, "ACTION_BLOG_LOGIN_COMPLETED");
        }
    }
}
