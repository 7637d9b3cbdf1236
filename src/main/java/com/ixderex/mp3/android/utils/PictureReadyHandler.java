/*
 * Receives the bitmap posted for loadBitmap and stores it in the loader's picture field. It then
 * broadcasts a bitmap_ready intent with no extras, so receivers get the image by reading picture
 * from the loader.
 */
package com.ixderex.mp3.android.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class PictureReadyHandler extends Handler {
    final AsyncImageLoader loader;

    PictureReadyHandler(AsyncImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void handleMessage(Message message) {
        this.loader.picture = (Bitmap)message.obj;
        Intent intent = new Intent("bitmap_ready");
        this.loader.context.sendBroadcast(intent);
    }
}
