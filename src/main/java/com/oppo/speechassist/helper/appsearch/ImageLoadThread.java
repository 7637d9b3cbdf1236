package com.oppo.speechassist.helper.appsearch;

import android.graphics.Bitmap;

final class ImageLoadThread extends Thread {

    final String imageUrl;
    final AppSearchHelper owner;

    ImageLoadThread(AppSearchHelper helper, String str) {
        super();
        owner = helper;
        imageUrl = str;
    }

    @Override
    public final void run() {
        String iconUrl = AppInfoCache.getIconUrl(imageUrl);
        Bitmap bitmap = owner.loadBitmap(iconUrl);
        if (bitmap != null) {
            owner.imageHandler.sendMessage(owner.imageHandler.obtainMessage(0, bitmap));
        }
    }
}
