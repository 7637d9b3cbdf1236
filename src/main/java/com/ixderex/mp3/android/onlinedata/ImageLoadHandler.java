/*
 * Hands a finished image load to the callback stored under that image's digest in the manager's
 * pendingCallbacks map, then drops the map entry.
 */
package com.ixderex.mp3.android.onlinedata;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler
{
    final ImageManager imageManager;
    
    ImageLoadHandler(final ImageManager imageManager) {
        // The no-argument Handler constructor binds to the looper of the creating thread, so
        // callbacks run on that thread.
        super();
        this.imageManager = imageManager;
    }
    
    @Override
    public final void handleMessage(final Message msg) {
        Bundle bundle = msg.getData();
        
        String checkKey = bundle.getString("url");
        String imageDigest = bundle.getString("image_digest");

        Image image = (Image) bundle.getParcelable("image");
        ImageManager.IImageLoadCallback callback = (ImageManager.IImageLoadCallback) this.imageManager.pendingCallbacks.get(imageDigest);
        
        if (callback != null) {
            callback.onLoad(checkKey, image);
        }
        
        // Removal runs even when no callback was found, so each digest's entry goes once any
        // result for it arrives.
        this.imageManager.pendingCallbacks.remove(imageDigest);
    }
}
