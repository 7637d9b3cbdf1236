/*
 * Signs the user out of one blog account when a dialog button is clicked. It clears the stored
 * authorization for the BlogType it was built with, reloads the activity's account names, shows a
 * short toast and then closes the dialog.
 */
package com.oppo.speechassist.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.oppo.speechassist.helper.blog.BlogType;
import com.oppo.speechassist.helper.blog.BlogTencentHelper;
import com.oppo.speechassist.helper.blog.QzoneBlogSender;
import com.oppo.speechassist.helper.blog.RenrenBlogHelper;
import com.oppo.speechassist.helper.blog.SinaBlogHelper;

final class BlogLogoutClickListener implements View.OnClickListener {
    final SettingBlogAccountSelect activity;
    final BlogType blogType;
    final Dialog dialog;

    BlogLogoutClickListener(SettingBlogAccountSelect settingblogaccountselect, BlogType blogtype, Dialog dialog1) {
        activity = settingblogaccountselect;
        blogType = blogtype;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view) {
        // Each of the four constants calls its own helper with a null second argument; a type
        // outside these cases goes straight to the reload.
        switch (blogType) {
            case SINA:
                SinaBlogHelper.clearAccount(activity.context, null);
                break;
            case TENCENT:
                BlogTencentHelper.clearAuthorization(activity.context, null);
                break;
            case RENREN:
                RenrenBlogHelper.clearAccount(activity.context, null);
                break;
            case QZONE:
                QzoneBlogSender.signOut(activity.context, null);
                break;
        }
        // Runs only after the clear call has returned, so the reload happens after the sign-out
        // step.
        activity.loadAccountNames();
        Toast.makeText(activity.context, 2131362126, 0).show();
        dialog.dismiss();
    }
}
