/*
 * Shows a short toast with the given string resource. If the owner already stores a toast, only
 * its text is changed; otherwise a new one is created and stored, so later messages reuse it.
 */
package com.oppo.speechassist.helper.blog;

import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
    private final BlogMessageSendView ownerInstance;
    private final int messageResId;

    ShowToastRunnable(BlogMessageSendView instance, int messageResId) {
        ownerInstance = instance;
        this.messageResId = messageResId;
    }

    public final void run() {
        if (ownerInstance.toast != null) {
            ownerInstance.toast.setText(messageResId);
        } else {
            ownerInstance.toast = Toast.makeText(ownerInstance.context, messageResId, Toast.LENGTH_SHORT);
        }
        ownerInstance.toast.show();
    }
}
