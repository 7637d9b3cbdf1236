/*
 * Loads thumbnail bitmaps on background threads and hands each result to an ImageLoadCallback
 * through a Handler. load starts one thread per request running a BitmapLoadRunnable and records
 * it in a list that cancelAll interrupts. loadImage tries, in order, a soft-referenced cache keyed
 * by the request, album art looked up by media id (redrawn with rounded corners), and a download
 * from the request's album art path. Every outcome, including a null bitmap, is posted through the
 * handler, so callbacks run on the thread that built the loader. The cache is shared by all loader
 * threads and is read and written only while holding its own monitor.
 */
package com.oppo.speechassist.helper.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;

import com.oppo.speechassist.util.BitmapScaler;
import com.oppo.speechassist.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AsyncImageLoader {
	private final String tag = "AsyncImageLoader";
	
	final Context context;
	/**
	 * resume() calls notifyAll on this monitor, so any thread blocked in wait() on it continues.
	 */
	final Object lock = new Object();
	boolean paused = true;
	boolean canLoad = true;
	int width = 0;
	int height = 0;
	/**
	 * A Handler built with no arguments binds to the Looper of the constructing thread, so the
	 * loader must be created on a thread that has one, usually the UI thread.
	 */
	final Handler handler = new Handler();
	/**
	 * Threads started by load; entries of finished threads are overwritten by later loads rather
	 * than removed.
	 */
	private final List threads = new ArrayList();
	
	/**
	 * Maps each request to a SoftReference of its bitmap, so the garbage collector may drop images
	 * under memory pressure. A hit needs a key equal to the request.
	 */
	final HashMap cache;
	
	public AsyncImageLoader(Context context) {
		this.cache = new HashMap();
		this.context = context;
	}

	/**
	 * Loads the cached, local or downloaded image and posts it to the callback.
	 * Local images get rounded corners.
	 */
	final void loadImage(ThumbnailRequest request, Integer position, ImageLoadCallback callback) {
		SoftReference ref;
		// Several loader threads may run loadImage at once, so every cache access locks the map.
		synchronized (cache) {
			ref = (SoftReference) cache.get(request);
		}
		if (ref != null) {
			Bitmap cached = (Bitmap) ref.get();
			// A reference the collector has cleared counts as a miss, and the image is loaded
			// again below.
			if (cached != null) {
				handler.post(new BitmapResultDispatcher(this, callback, position, cached));
				return;
			}
		}
		Bitmap bitmap = AlbumArtLoader.getAlbumArt(context, request.mediaId);
		if (bitmap != null) {
			Bitmap scaled = BitmapScaler.scaleBitmap(bitmap, request.width, request.height);
			// ARGB_8888 keeps an alpha channel, so the cut-off corners stay transparent.
			bitmap = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint();
			Rect rect = new Rect(0, 0, scaled.getWidth(), scaled.getHeight());
			RectF rectF = new RectF(rect);
			paint.setAntiAlias(true);
			// Clears the new bitmap to fully transparent before the mask is drawn.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(-12434878);
			canvas.drawRoundRect(rectF, 12.0F, 12.0F, paint);
			// With SRC_IN, the next draw keeps the scaled pixels only where the rounded rectangle
			// left alpha, which trims the corners to a 12 px radius.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(scaled, rect, rect, paint);
		}
		if (bitmap != null) {
			synchronized (cache) {
				cache.put(request, new SoftReference<>(bitmap));
			}
			handler.post(new BitmapResultNotifier(this, callback, position, bitmap));
		} else if (request.albumArtPath != null) {
			Logger.debug(tag, "loadImage......URL:" + request.albumArtPath);
			Bitmap downloaded = downloadBitmap(request.albumArtPath);
			// A failed download is not cached, so a later request for the same thumbnail tries the
			// network again; the callback still gets the null result.
			if (downloaded != null) {
				synchronized (cache) {
					cache.put(request, new SoftReference<>(downloaded));
				}
			}
			handler.post(new BitmapResultPoster(this, callback, position, downloaded));
		} else {
			// Neither album art nor a path was found, so the callback is told with a null bitmap.
			handler.post(new BitmapResultSender(this, callback, position, bitmap));
		}
	}

	/**
	 * Stores the size only when width does not exceed height: 80x100 is kept, while 100x80 leaves
	 * the old values.
	 */
	public final void setSize(int width, int height) {
		if (width <= height) {
			this.width = width;
			this.height = height;
		}
	}

	
	/**
	 * Clears both flags. resume() sets paused back but leaves canLoad false.
	 */
	public final void pause() {
		paused = false;
		canLoad = false;
	}
	
	public final void resume() {
		paused = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}
	
	/**
	 * Interrupting only sets a flag on each live thread; a thread blocked in network I/O may still
	 * finish and post its result. Finished threads stay in the list.
	 */
	public final void cancelAll() {
		Logger.debug(tag, "onCancel......");
		
		if (!threads.isEmpty()) {
			for (int i = 0; i < threads.size(); i++) {
				Thread trd = (Thread) threads.get(i);
				if (trd != null && trd.isAlive()) {
					trd.interrupt();
					threads.remove(trd);
					// Removing shifts the next element down to index i, so the index steps back to
					// avoid skipping it.
					i--;
				}
			}
		}
	}
	
	public final void load(Integer position, ThumbnailRequest request,
			ImageLoadCallback callback) {
		final Thread thread = new Thread(
				new BitmapLoadRunnable(this, request, position, callback));
		// The thread is started before it is recorded, so it may already have finished by the time
		// the loop below stores it.
		thread.start();
		//移除已经执行完毕的线程，优化资源
		int currentIndex;
		// Reuses the slot of the first finished thread, so the list grows only while all recorded
		// threads are alive. For example, with [A alive, B finished], the new thread replaces B.
		for (currentIndex = 0; currentIndex < threads.size(); currentIndex++) {
			Thread trd = (Thread) threads.get(currentIndex);
			if (trd != null && !trd.isAlive()) {
				threads.set(currentIndex, thread);
				break;
			}
		}
		// The loop ran to the end without finding a finished thread, so the new one is appended.
		if (currentIndex >= threads.size()) {
			threads.add(thread);
		}
	}
	
	/**
	 * Opens the URL with getContent, which for image content gives an InputStream, and decodes it.
	 * Opening errors are only printed and decoding still goes ahead with whatever stream is held.
	 * The stream is closed in finally whether or not decoding succeeds.
	 */
	static Bitmap downloadBitmap(String urlStr) {
		InputStream imgInStream = null; 
		try {
			URL url = new URL(urlStr);
			imgInStream = (InputStream)url.getContent(); 
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			return BitmapFactory.decodeStream(imgInStream);
		} finally {
			if (imgInStream != null) {
				try {
					imgInStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
