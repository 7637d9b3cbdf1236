/*
 * Inserts a single @ character into the owner view's text through its insertText method each time
 * it is clicked.
 */
package com.oppo.speechassist.helper.blog;

import android.view.View;

final class InsertAtClickListener implements View.OnClickListener {
    private final BlogMessageSendView ownerInstance;

    InsertAtClickListener(BlogMessageSendView blogMessageSendView) {
        ownerInstance = blogMessageSendView;
    }

    public final void onClick(View v) {
        ownerInstance.insertText("@");
    }
}
