/*
 * Inserts a single # character into the owner view's text through its insertText method each time
 * the attached view is clicked.
 */
package com.oppo.speechassist.helper.blog;

import android.view.View;

final class InsertHashtagClickListener implements View.OnClickListener {
    private final BlogMessageSendView ownerInstance;

    InsertHashtagClickListener(BlogMessageSendView blogMessageSendView) {
        ownerInstance = blogMessageSendView;
    }

    public final void onClick(View v) {
        ownerInstance.insertText("#");
    }
}
