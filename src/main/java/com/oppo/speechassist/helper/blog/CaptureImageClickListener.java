/*
 * Handles the camera choice in a photo dialog. On click it registers the owner's result receiver
 * for the photo-completed action and closes the dialog. It then creates a timestamped JPEG file in
 * the given directory and stores it on the owner as picDir. Last, it starts the camera with
 * request code 1010, which the receiver uses to recognise the reply.
 */
package com.oppo.speechassist.helper.blog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class CaptureImageClickListener implements View.OnClickListener {
    private final BlogMessageSendView ownerInstance;
    private final Dialog dialog;
    private final File photoDir;

    CaptureImageClickListener(BlogMessageSendView instance, Dialog dialog, File captureFile) {
        ownerInstance = instance;
        this.dialog = dialog;
        photoDir = captureFile;
    }

    public final void onClick(View v) {
        IntentFilter getMediaPhotoFilter = new IntentFilter();
        getMediaPhotoFilter.addAction("ACTION_GET_MEDIA_PHOTO_COMPLETED");
        // The receiver is registered before the camera starts so that the broadcast sent after
        // capture reaches it; the receiver unregisters itself when that action arrives.
        ownerInstance.context.registerReceiver(ownerInstance.sendResultReceiver, getMediaPhotoFilter);
        dialog.dismiss();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The quoted IMG is literal, so the name is IMG_, eight date digits, an underscore, six
        // time digits and .jpg; two clicks in the same second produce the same name.
        String fileName = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis())) + ".jpg";
        ownerInstance.picDir = new File(photoDir, fileName);

        try {
            // If the file cannot be created, the stack trace is printed and the camera still
            // starts, but without EXTRA_OUTPUT.
            ownerInstance.picDir.createNewFile();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(ownerInstance.picDir));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // request code of the camera capture
        ((Activity)ownerInstance.context).startActivityForResult(intent, 1010);
    }
}
