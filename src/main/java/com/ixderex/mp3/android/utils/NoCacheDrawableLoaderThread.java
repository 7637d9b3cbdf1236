/*
 * Runs the background step of AsyncImageLoader.loadDrawableNoCache, with the same steps as the
 * caching thread. It fetches with one retry, stores the result (which may be null) in the shared
 * drawableCache, frees the URL and posts the drawable to the handler.
 */
package com.ixderex.mp3.android.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.SoftReference;

final class NoCacheDrawableLoaderThread extends Thread {
    final AsyncImageLoader loader;
    private final String imageUrl;
    private final Handler handler;

    NoCacheDrawableLoaderThread(AsyncImageLoader loader, String imageUrl, Handler handler) {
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
        // The request skipped the cache lookup, but the result is still cached here, so a later
        // loadDrawable for this URL can be served from memory; more than 200 entries clears the
        // whole map.
        AsyncImageLoader.drawableCache.put(this.imageUrl, new SoftReference<Drawable>(drawable));
        if (AsyncImageLoader.drawableCache.size() > 200) {
            AsyncImageLoader.drawableCache.clear();
        }
        this.loader.loadingUrls.remove(this.imageUrl);
        Message message = this.handler.obtainMessage(0, (Object)drawable);
        this.handler.sendMessage(message);
    }
}
