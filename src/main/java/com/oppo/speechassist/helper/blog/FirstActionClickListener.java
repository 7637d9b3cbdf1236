/*
 * Forwards each click to the owner view's showClearTextDialog, so that view decides what the
 * dialog shows and does.
 */
package com.oppo.speechassist.helper.blog;

import android.view.View;

final class FirstActionClickListener implements View.OnClickListener {
    private final BlogMessageSendView ownerInstance;

    FirstActionClickListener(BlogMessageSendView instance) {
        ownerInstance = instance;
    }

    public final void onClick(View v) {
        ownerInstance.showClearTextDialog();
    }
}
