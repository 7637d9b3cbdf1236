package com.oppo.speechassist.helper.appsearch;

import android.graphics.Bitmap;

final class ImageLoadThread extends Thread {

    /**
     * Passed to AppInfoCache.getIconUrl as a lookup key, not fetched directly.
     */
    final String imageUrl;
    final AppSearchHelper owner;

    ImageLoadThread(AppSearchHelper helper, String str) {
        super();
        owner = helper;
        imageUrl = str;
    }

    /**
     * Resolves and fetches the icon off the handler's thread, then posts it as message 0. A null
     * bitmap sends nothing, so the view keeps its current image.
     */
    @Override
    public final void run() {
        String iconUrl = AppInfoCache.getIconUrl(imageUrl);
        Bitmap bitmap = AppSearchHelper.getAppIcon(iconUrl);
        if (bitmap != null) {
            owner.handler.sendMessage(owner.handler.obtainMessage(0, bitmap));
        }
    }
}
