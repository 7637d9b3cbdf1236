/*
 * Loads one image through the manager as a background Job and reports the outcome by posting a
 * message to the manager's handler, keyed by url and digest. A timeout reports a null image the
 * same way, so the waiting callback still fires.
 */
package com.ixderex.mp3.android.onlinedata;

import android.os.Bundle;
import android.os.Message;

final class ImageLoadJob extends Job
{
    final ImageManager imageManager;
    private final String url;
    private final int width;

	private final int height;

	private final int sampleSize;

	private final boolean useCache;

	private final boolean saveToDisk;

	private final String digest;

    ImageLoadJob(final ImageManager imageManager, final String url, final int width, final int height,
    		final int sampleSize, final boolean useCache, final boolean saveToDisk, final String digest) {
        super();
        this.imageManager = imageManager;
        this.url = url;
        this.width = width;
        this.height = height;
        this.sampleSize = sampleSize;
        this.useCache = useCache;
        this.saveToDisk = saveToDisk;
        this.digest = digest;
    }
    
    @Override
    public final void run() {
        // fetchImage runs on whichever thread executes the job; only the result goes through the
        // handler.
        Image image = imageManager.fetchImage(url, width, height, sampleSize, useCache, saveToDisk);
        sendResult(image);
    }
    
    @Override
    public final int getMaxTime() {
        return 5000;
    }
    
    @Override
    public final void onTimeOut() {
        sendResult(null);
    }
    
    private void sendResult(Image image) {
        // obtainMessage returns a Message already aimed at this handler; its bundle keys url,
        // image_digest and image are the ones ImageLoadHandler reads back.
        Message msg = this.imageManager.handler.obtainMessage();
        Bundle bundle = msg.getData();
        bundle.putString("url", url);
        bundle.putString("image_digest", digest);
        bundle.putParcelable("image", image);
        this.imageManager.handler.sendMessage(msg);
    }
}
