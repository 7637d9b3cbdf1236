/*
 * Runs the background step of AsyncImageLoader.loadDrawable. It fetches the drawable, retrying
 * once if the first attempt fails, and stores it in the shared cache. It then frees the URL in
 * loadingUrls and posts the drawable as message 0 to the handler made by the caller.
 */
package com.ixderex.mp3.android.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.SoftReference;

final class CachingDrawableLoaderThread extends Thread {
    final AsyncImageLoader loader;
    private final String imageUrl;
    private final Handler handler;

    CachingDrawableLoaderThread(AsyncImageLoader loader, String imageUrl, Handler handler) {
        this.loader = loader;
        this.imageUrl = imageUrl;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Drawable drawable = AsyncImageLoader.loadImageFromUrl(this.loader.context, (String)this.imageUrl);
        Log.d((String)"AsyncImageLoader", (String)("+++loadImageFromUrl,imageUrl:" + this.imageUrl + ",image is null?" + (drawable == null)));
        // one retry when the first download fails
        if (drawable == null) {
            drawable = AsyncImageLoader.loadImageFromUrl(this.loader.context, (String)this.imageUrl);
        }
        // A failed download is cached too, as a SoftReference to null, which loadDrawable treats
        // as a miss. The size check runs after the put, so the 201st entry clears the whole map,
        // including the entry just added.
        AsyncImageLoader.drawableCache.put(this.imageUrl, new SoftReference<Drawable>(drawable));
        if (AsyncImageLoader.drawableCache.size() > 200) {
            AsyncImageLoader.drawableCache.clear();
        }
        // Removed before posting, so a request made from inside the callback can start a new
        // download.
        this.loader.loadingUrls.remove(this.imageUrl);
        Message message = this.handler.obtainMessage(0, (Object)drawable);
        this.handler.sendMessage(message);
    }
}
