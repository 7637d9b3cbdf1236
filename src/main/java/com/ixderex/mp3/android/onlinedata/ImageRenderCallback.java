/*
 * Draws a loaded image into the view the callback was built with, passing a transparent drawable
 * as the placeholder argument.
 */
package com.ixderex.mp3.android.onlinedata;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixderex.mp3.android.R;

final class ImageRenderCallback implements ImageManager.IImageLoadCallback
{
	final ImageManager imageManager;
	
    private final View view;
    private final String tag;

    ImageRenderCallback(final ImageManager imageManager, final View view, final String tag) {
        super();
        this.imageManager = imageManager;
        this.view = view;
        this.tag = tag;
    }
    
    @Override
    public final void onLoad(final String checkKey, final Image image) {
        // A null image, as sent on timeout, leaves the view untouched; checkKey is not used here.
        if (this.view != null && image != null) {
            if (this.view instanceof ImageView) {
                image.renderTo((ImageView)this.view, R.drawable.transparent);
            }
            
            // The two type checks are independent, and the tag is used only for ListView targets.
            if (this.view instanceof ListView) {
                image.renderToListView((ListView)this.view, this.tag, R.drawable.transparent);
            }
        }
    }
}
