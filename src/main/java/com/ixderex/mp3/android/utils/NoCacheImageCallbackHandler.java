/*
 * Runs on the Looper of the thread that created it. It forwards the downloaded drawable, which is
 * null when both attempts failed, together with its URL to the caller's ImageCallback.
 */
package com.ixderex.mp3.android.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class NoCacheImageCallbackHandler
        extends Handler {
    final AsyncImageLoader loader;
    private final AsyncImageLoader.ImageCallback callback;
    private final String imageUrl;

    NoCacheImageCallbackHandler(AsyncImageLoader loader, AsyncImageLoader.ImageCallback callback, String pictureUrl) {
        this.loader = loader;
        this.callback = callback;
        this.imageUrl = pictureUrl;
    }

    @Override
    public final void handleMessage(Message message) {
        this.callback.imageLoaded((Drawable)message.obj, this.imageUrl);
    }
}
