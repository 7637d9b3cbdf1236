/*
 * On click, builds a mention from an @, a name string loaded from the owner's context resources
 * and one trailing space, and inserts it through the owner's insertText.
 */
package com.oppo.speechassist.helper.blog;

import android.view.View;

import com.oppo.speechassist.R;

final class InsertMentionClickListener implements View.OnClickListener {
    private final BlogMessageSendView ownerInstance;

    InsertMentionClickListener(BlogMessageSendView blogMessageSendView) {
        ownerInstance = blogMessageSendView;
    }

    public final void onClick(View v) {
        ownerInstance.insertText("@" + ownerInstance.context.getString(R.string.small_oppo) + " ");
    }
}
