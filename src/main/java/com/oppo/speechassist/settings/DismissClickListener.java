/*
 * Closes the dialog it was built with when its view is clicked and does nothing else, unlike
 * BlogLogoutClickListener, which first clears an account.
 */
package com.oppo.speechassist.settings;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final SettingBlogAccountSelect activity;
    final Dialog dialog;

    DismissClickListener(SettingBlogAccountSelect settingblogaccountselect, Dialog dialog1) {
        activity = settingblogaccountselect;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
