/*
 * Background task that loads one thumbnail for a list position through AsyncImageLoader. While the
 * loader's paused flag is clear it first blocks on the loader's lock. After that it loads only if
 * the flag is set and either canLoad is set or the position lies between width and height.
 */
package com.oppo.speechassist.helper.media;

final class BitmapLoadRunnable implements Runnable {
    final AsyncImageLoader imageLoader;
    final ThumbnailRequest request;
    final Integer position;
    final ImageLoadCallback callback;

    BitmapLoadRunnable(AsyncImageLoader asyncImageLoader, ThumbnailRequest request, Integer id, ImageLoadCallback callback2) {
        super();
        imageLoader = asyncImageLoader;
        this.request = request;
        this.position = id;
        this.callback = callback2;
    }

    @Override
    public final void run() {
        try {
            if (!imageLoader.paused) {
                synchronized (imageLoader.lock) {
                    try {
                        // Blocks until another thread notifies the lock; an interrupt restores the
                        // thread's interrupt flag and ends the task without loading.
                        imageLoader.lock.wait();
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            if (imageLoader.paused && imageLoader.canLoad) {
                imageLoader.loadImage(request, position, callback);
            }
            if (imageLoader.paused && position <= imageLoader.height && position >= imageLoader.width) {
                imageLoader.loadImage(request, position, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
