/*
 * Receives the broadcast that ends a photo capture or pick and attaches the image to the owner
 * view. Only the photo-completed action is handled, and the requestCode extra tells a camera
 * capture (1010) from a gallery pick (1020). On success it prepares the attachment, decodes the
 * image and shows it in picView; otherwise it shows an error message.
 */
package com.oppo.speechassist.helper.blog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.oppo.speechassist.R;
import com.oppo.speechassist.util.Logger;

final class MediaPhotoReceiver extends BroadcastReceiver {
    private static final String TAG = "stork BlogMessageSendView";

    private final BlogMessageSendView ownerInstance;

    MediaPhotoReceiver(BlogMessageSendView instance) {
        ownerInstance = instance;
    }

    public final void onReceive(Context context, Intent intent) {
        Logger.info(TAG, "mGetMediaPhotoReceiver: onReceive");
        Logger.debug(TAG, "intent: " + intent);
        final String action = intent.getAction();
        if (action.equals("ACTION_GET_MEDIA_PHOTO_COMPLETED")) {
            // This pairs with the registration done by the capture and pick listeners before they
            // launch a request, so the receiver is registered only while a reply is awaited.
            context.unregisterReceiver(ownerInstance.sendResultReceiver);
            int requestCode = intent.getIntExtra("requestCode", 0);
            String picPath = intent.getStringExtra("picPath");
            Logger.debug(TAG, "requestCode: " + requestCode);
            Logger.debug(TAG, "picPath: " + picPath);
            Bitmap bitmap = null;
            switch(requestCode) {
            case 1010: // camera capture
                Logger.debug(TAG, "capturefile: " + ownerInstance.picDir);
                // For a capture, picPath carries a status, not a path: only the value ok, together
                // with a stored picDir, leads to decoding the file the camera wrote.
                if (picPath.equals("ok") && ownerInstance.picDir != null) {
                    ownerInstance.prepareAttachment();
                    bitmap = ownerInstance.decodePic(ownerInstance.picDir.getAbsolutePath());
                    ownerInstance.picView.setImageBitmap(bitmap);
                } else {
                    ownerInstance.showMessage(R.string.blog_message_add_media_photo_error);
                }
                break;
            case 1020: // gallery selection
                if (picPath != null) {
                    ownerInstance.prepareAttachment();
                    bitmap = ownerInstance.decodePic(picPath);
                    ownerInstance.picView.setImageBitmap(bitmap);
                } else {
                    ownerInstance.showMessage(R.string.blog_message_add_media_photo_error);
                }
                break;
            }
        }
    }
}
