/*
 * Closes the dialog passed to its constructor whenever the view it is attached to is clicked,
 * leaving the owner view's state unchanged.
 */
package com.oppo.speechassist.helper.blog;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    private final BlogMessageSendView ownerInstance;
    private final Dialog dialog;

    DismissDialogClickListener(BlogMessageSendView instance, Dialog dialog) {
        ownerInstance = instance;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        dialog.dismiss();
    }
}
