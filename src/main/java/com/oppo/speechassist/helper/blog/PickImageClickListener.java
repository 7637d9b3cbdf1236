/*
 * Handles the gallery choice in a photo dialog. It registers the owner's result receiver for the
 * photo-completed action, closes the dialog and starts a content picker for any image type. The
 * picker uses request code 1020, which the receiver reads back to treat the reply as a gallery
 * pick.
 */
package com.oppo.speechassist.helper.blog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

final class PickImageClickListener implements View.OnClickListener {
    private final BlogMessageSendView ownerInstance;
    private final Dialog dialog;

    PickImageClickListener(BlogMessageSendView instance, Dialog dialog) {
        ownerInstance = instance;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        IntentFilter getMediaPhotoFilter = new IntentFilter();
        getMediaPhotoFilter.addAction("ACTION_GET_MEDIA_PHOTO_COMPLETED");
        ownerInstance.context.registerReceiver(ownerInstance.sendResultReceiver, getMediaPhotoFilter);
        dialog.dismiss();

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // request code of the gallery selection
        ((Activity)ownerInstance.context).startActivityForResult(intent, 1020);
    }
}
