/*
 * Loads images over HTTP off the calling thread and delivers them through Android Handlers.
 * loadDrawable first checks drawableCache, a static map from URL to SoftReference that all
 * instances share. On a miss it starts a CachingDrawableLoaderThread, which downloads through
 * loadImageFromUrl, fills the cache and posts the result to a handler made on the calling thread.
 * loadingUrls keeps at most one download per URL in flight for each instance. loadBitmap uses the
 * same thread-and-handler pattern but leaves its result in the picture field.
 */
package com.ixderex.mp3.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.ixderex.mp3.android.utils.HttpClientFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AsyncImageLoader {
    private static final int MAX_CACHE_SIZE = 200;
    private static final boolean DEBUG = true;
    /**
     * Maps a URL to a SoftReference<Drawable>. Loader threads add entries and clear the whole map
     * once it holds more than 200, and the garbage collector may empty any reference.
     */
    static HashMap drawableCache;
    Context context;
    /**
     * URLs with a download in progress for this instance; the loader thread removes its URL when
     * done, which lets a new request for it start.
     */
    ArrayList loadingUrls;
    /**
     * Last bitmap delivered for loadBitmap, set by PictureReadyHandler and freed by recyleBitmap.
     */
    public Bitmap picture;

    static {
        drawableCache = new HashMap();
    }

    public interface ImageCallback {
        public void imageLoaded(Drawable drawable, String imageUrl);
    }

    public AsyncImageLoader(Context context) {
        this.picture = null;
        this.context = null;
        this.loadingUrls = new ArrayList();
        this.context = context;
    }

    /**
     * On a live cache hit, calls the callback at once and also returns the drawable. Otherwise it
     * returns null, and the callback fires later through the handler created here. A cached
     * SoftReference holding null, as stored after a failed download, counts as a miss, so the URL
     * is fetched again.
     */
    public Drawable loadDrawable(String imageUrl, ImageCallback callback) {
        if (DEBUG) {
            Log.d((String)"AsyncImageLoader", (String)("+++loadImageFromUrl,imageUrl:" + imageUrl));
        }
        if (drawableCache.containsKey(imageUrl)) {
            SoftReference softReference = (SoftReference)drawableCache.get(imageUrl);
            Drawable drawable = (Drawable)softReference.get();
            if (drawable != null) {
                Log.d((String)"AsyncImageLoader", (String)"get the cathe");
                callback.imageLoaded(drawable, imageUrl);
                return drawable;
            }
        }
        // A download for this URL is already running, so this request gets neither a return value
        // nor a callback.
        if (this.loadingUrls.contains(imageUrl)) {
            return null;
        }
        this.loadingUrls.add(imageUrl);
        if (DEBUG) {
            Log.d((String)"AsyncImageLoader", (String)("+++loadImageFromUrl,imageUrl:" + imageUrl));
        }
        // The handler is created on the calling thread before the download thread starts, and the
        // thread posts its result to it.
        CachingImageCallbackHandler cachingImageCallbackHandler = new CachingImageCallbackHandler(this, callback, imageUrl);
        CachingDrawableLoaderThread cachingDrawableLoaderThread = new CachingDrawableLoaderThread(this, imageUrl, cachingImageCallbackHandler);
        cachingDrawableLoaderThread.start();
        return null;
    }

    /**
     * Like loadDrawable but without the cache lookup, so it downloads unless the URL is already
     * loading. The result still lands in drawableCache because NoCacheDrawableLoaderThread stores
     * it there.
     */
    public Drawable loadDrawableNoCache(String imageUrl, ImageCallback callback) {
        if (DEBUG) {
            Log.d((String)"AsyncImageLoader", (String)("+++loadImageFromUrl,imageUrl:" + imageUrl));
        }
        if (this.loadingUrls.contains(imageUrl)) return null;
        this.loadingUrls.add(imageUrl);
        if (DEBUG) {
            Log.d((String)"AsyncImageLoader", (String)("+++loadImageFromUrl,imageUrl:" + imageUrl));
        }
        // NoCacheImageCallbackHandler uses Handler's no-argument constructor, so it binds to this
        // thread's Looper and the callback runs here.
        NoCacheImageCallbackHandler noCacheImageCallbackHandler = new NoCacheImageCallbackHandler(this, callback, imageUrl);
        NoCacheDrawableLoaderThread noCacheDrawableLoaderThread = new NoCacheDrawableLoaderThread(this, imageUrl, noCacheImageCallbackHandler);
        noCacheDrawableLoaderThread.start();
        return null;
    }

    /**
     * Synchronous download decoded as a Bitmap. A response other than 200 gives a null stream,
     * which is still passed to the decoder. Exceptions from execute are logged and yield null, and
     * the client is shut down on every path.
     */
    public static Bitmap loadImagFromUrl(Context context, String url) {
        Bitmap thumb = null;
        DefaultHttpClient httpClient = HttpClientFactory.createClient(context);
        InputStream inputStream;
        try {
            HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
            inputStream = 200 == httpResponse.getStatusLine().getStatusCode() ? httpResponse.getEntity().getContent() : null;
            if (AsyncImageLoader.DEBUG) {
                Log.d((String)"AsyncImageLoader", (String)("+++loadImageFromUrl,url:" + url));
            }
        }
        catch (MalformedURLException malformedURLException) {
            if (DEBUG) {
                Log.d((String)"AsyncImageLoader", (String)("+++loadImageFromUrl,ex:" + malformedURLException.toString()));
            }
            release(httpClient, null);
            return thumb;
        }
        catch (IOException iOException) {
            if (DEBUG) {
                Log.d((String)"AsyncImageLoader", (String)("+++loadImageFromUrl,ex:" + iOException.toString()));
            }
            release(httpClient, null);
            return thumb;
        }
        catch (Exception exception) {
            if (DEBUG)
                Log.d((String)"AsyncImageLoader", (String)("+++loadImageFromUrl,ex:" + exception.toString()));
            release(httpClient, null);
            return thumb;
        }
        // Only the download step is guarded. Anything thrown while decoding reaches the caller,
        // after finally has closed the stream and shut the client down.
        try {
            thumb = BitmapFactory.decodeStream(inputStream);
        } finally {
            release(httpClient, inputStream);
        }
        return thumb;
    }

    /**
     * Frees the pixel memory of the last loadBitmap result and clears the field, so later reads
     * see null instead of a recycled bitmap.
     */
    public void recyleBitmap() {
        if (this.picture == null) return;
        this.picture.recycle();
        this.picture = null;
    }

    /**
     * Always returns null; the bitmap arrives later in picture, announced by PictureReadyHandler's
     * broadcast. There is no cache or duplicate check here, so each call starts a new thread.
     */
    public Bitmap loadBitmap(String imageUrl) {
        if (DEBUG) {
            Log.d((String)"AsyncImageLoader", (String)("+++loadImageFromUrl,imageUrl:" + imageUrl));
        }
        PictureReadyHandler pictureReceptionHandler = new PictureReadyHandler(this);
        PictureLoaderThread pictureLoaderThread = new PictureLoaderThread(this, imageUrl, pictureReceptionHandler);
        pictureLoaderThread.start();
        return null;
    }

    /**
     * Drawable counterpart of loadImagFromUrl, with the same status check, error handling and
     * cleanup; both drawable loader threads call it.
     */
    public static Drawable loadImageFromUrl(Context context, String url) {
        Drawable image = null;
        DefaultHttpClient httpClient = HttpClientFactory.createClient(context);
        InputStream inputStream;
        try {
            HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
            inputStream = 200 == httpResponse.getStatusLine().getStatusCode() ? httpResponse.getEntity().getContent() : null;

            if (DEBUG) {
                Log.d((String)"AsyncImageLoader", (String)("+++loadImageFromUrl,url:" + url));
            }
        }
        catch (MalformedURLException malformedURLException) {
            if (DEBUG) {
                Log.d((String)"AsyncImageLoader", (String)("+++loadImageFromUrl,ex:" + malformedURLException.toString()));
            }
            release(httpClient, null);
            return image;
        }
        catch (IOException iOException) {
            if (DEBUG) {
                Log.d((String)"AsyncImageLoader", (String)("+++loadImageFromUrl,ex:" + iOException.toString()));
            }
            release(httpClient, null);
            return image;
        }
        catch (Exception exception) {
            if (DEBUG)
                Log.d((String)"AsyncImageLoader", (String)("+++loadImageFromUrl,ex:" + exception.toString()));
            release(httpClient, null);
            return image;
        }
        try {
            image = Drawable.createFromStream((InputStream)inputStream, (String)"src");
        } finally {
            release(httpClient, inputStream);
        }
        return image;
    }

    /**
     * Closes the stream if there is one, ignoring close errors, then shuts down the client's
     * connection manager. Each download creates its own client, so no connection outlives a call.
     */
    private static void release(DefaultHttpClient httpClient, InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        httpClient.getConnectionManager().shutdown();
    }
}
