/*
 * Takes message 0 carrying a Bitmap, as sent by ImageLoadThread, and sets it on the owner's
 * iconView on the Looper of the thread that created this handler.
 */
package com.oppo.speechassist.helper.appsearch;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageHandler extends Handler {

    final AppSearchHelper owner;

    ImageHandler(AppSearchHelper helper) {
        super();
        owner = helper;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                owner.iconView.setImageBitmap((Bitmap) message.obj);
                break;
        }
        super.handleMessage(message);
    }
}
