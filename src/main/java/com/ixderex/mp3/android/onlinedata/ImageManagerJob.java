/*
 * Runs the manager's clearDiskCache as a Job, so the clearing happens off the caller's thread.
 */
package com.ixderex.mp3.android.onlinedata;

final class ImageManagerJob extends Job
{
    final ImageManager imageManager;
    
    ImageManagerJob(final ImageManager imageManager) {
        super();
        this.imageManager = imageManager;
    }
    
    @Override
    public final void run() {
        this.imageManager.clearDiskCache();
    }
}
