/*
 * Fetches the item picture off the main thread and scales it to the size of the drawable already
 * in bitmapView. It then posts code 5 so the handler sets the picture on the view.
 */
package com.oppo.speechassist.helper.rest;

import android.os.Message;

import com.oppo.speechassist.util.BitmapScaler;
import com.oppo.speechassist.util.Logger;

final class RestViewItemImageThread extends Thread {
	final RestViewItemHandler handler;

    RestViewItemImageThread(RestViewItemHandler handler) {
        this.handler = handler;
    }

    @Override
	public final void run() {
        RestDataLoader loader = new RestDataLoader();
        this.handler.restViewItem.bitmap = loader.fetchItemPic(this.handler.restViewItem.itemData.pic);

        if (this.handler.restViewItem.bitmap != null && this.handler.restViewItem.bitmapView != null) {
            // The target width and height come from the intrinsic size of the drawable currently
            // shown.
            int w = this.handler.restViewItem.bitmapView.getDrawable().getIntrinsicWidth();
            int h = this.handler.restViewItem.bitmapView.getDrawable().getIntrinsicHeight();

            Logger.debug(this.handler.restViewItem.tag, "mBitMap......w:" + w + "h:" + h);

            this.handler.restViewItem.bitmap = BitmapScaler.scaleBitmap(this.handler.restViewItem.bitmap, w, h);
        }

        // Code 5 is posted even when the fetch returned null; the handler then skips the view
        // update.
        Message msg = new Message();
        msg.what = 5;
        this.handler.restViewItem.handler.sendMessage(msg);
    }
}
