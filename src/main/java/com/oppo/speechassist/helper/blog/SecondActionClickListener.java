/*
 * Forwards each click to the owner view's showChoiceDialog, leaving all dialog content and
 * handling to that view.
 */
package com.oppo.speechassist.helper.blog;

import android.view.View;

final class SecondActionClickListener implements View.OnClickListener {
    private final BlogMessageSendView ownerInstance;

    SecondActionClickListener(BlogMessageSendView instance) {
        ownerInstance = instance;
    }

    public final void onClick(View v) {
        ownerInstance.showChoiceDialog();
    }
}
