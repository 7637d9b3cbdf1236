/*
 * Applies a finished thumbnail to the list row tagged with its position and caches it on the
 * SongInfo, so getView shows it without another load.
 */
package com.oppo.speechassist.helper.media;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class MediaListImageCallback implements ImageLoadCallback {
    final MediaListAdapter adapter;

    MediaListImageCallback(MediaListAdapter mediaListAdapter) {
        adapter = mediaListAdapter;
    }

    @Override
    public final void onBitmapLoaded(Integer id, Bitmap bitmap) {
        View view = adapter.itemsListView.findViewWithTag(id);
        SongInfo item = (SongInfo) adapter.getItem(id);
        // If the row has scrolled out of view nothing is cached, and a null bitmap restores the
        // placeholder.
        if (view != null) {
            ImageView logo = (ImageView) view.findViewById(2131558487);
            if (bitmap != null) {
                logo.setImageBitmap(bitmap);
                item.albumArt = bitmap;
            } else {
                logo.setImageResource(2130837684);
            }
        }
    }
}
