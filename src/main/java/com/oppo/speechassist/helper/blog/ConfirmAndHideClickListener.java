/*
 * On click, stops the recognition engine through BlogHelper and then runs the owner view's
 * send-button action, in that order.
 */
package com.oppo.speechassist.helper.blog;

import android.view.View;

final class ConfirmAndHideClickListener implements View.OnClickListener {
    private final BlogMessageSendView ownerInstance;

    ConfirmAndHideClickListener(BlogMessageSendView blogMessageSendView) {
        ownerInstance = blogMessageSendView;
    }

    public final void onClick(View v) {
        BlogHelper.stopRecognizeEngine2();
        ownerInstance.performSendButton();
    }
}
