/*
 * Delivers one loaded bitmap to its callback together with the list position it belongs to.
 */
package com.oppo.speechassist.helper.media;

import android.graphics.Bitmap;

final class BitmapResultPoster implements Runnable {
    final AsyncImageLoader imageLoader;
    final ImageLoadCallback callback;
    final Integer position;
    final Bitmap bitmap;

    BitmapResultPoster(AsyncImageLoader asyncImageLoader, ImageLoadCallback callback2, Integer id, Bitmap bitmap2) {
        super();
        imageLoader = asyncImageLoader;
        this.callback = callback2;
        this.position = id;
        this.bitmap = bitmap2;
    }

    @Override
    public final void run() {
        // The callback fires only if the loader's paused flag is still set when this runs.
        if (imageLoader.paused) {
            callback.onBitmapLoaded(position, bitmap);
        }
    }
}
