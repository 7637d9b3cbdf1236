/*
 * Receives the bitmap loaded for a list position; MediaListImageCallback also handles null.
 */
package com.oppo.speechassist.helper.media;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    void onBitmapLoaded(Integer position, Bitmap bitmap);
}
