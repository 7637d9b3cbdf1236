/*
 * Turns message codes into work on the detail view. Codes 4 and 1 start the picture thread and the
 * review loader, and codes 5, 3 and 2 carry their results into views and the adapter.
 * RestViewItemImageThread and RestViewItemLoader post 5, 3 and 2 through restViewItem.handler
 * instead of changing views themselves.
 */
package com.oppo.speechassist.helper.rest;

import android.os.Handler;
import android.os.Message;

import com.oppo.speechassist.util.Logger;

final class RestViewItemHandler extends Handler {
    final RestViewItem restViewItem;

    RestViewItemHandler(RestViewItem restViewItem) {
        this.restViewItem = restViewItem;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // start loading the item picture
        case 4:
            // A thread that is still alive is left to finish, so a repeated code 4 or 1 does not
            // start a second fetch into the same field.
            if (this.restViewItem.imageThread == null || !this.restViewItem.imageThread.isAlive()) {
                this.restViewItem.imageThread = new RestViewItemImageThread(this);
                this.restViewItem.imageThread.start();
            }
            break;
        // item picture loaded
        case 5:
            if (this.restViewItem.bitmap != null && this.restViewItem.bitmapView != null) {
                this.restViewItem.bitmapView.setImageBitmap(this.restViewItem.bitmap);
            }
            break;
        // start loading reviews
        case 1:
            if (this.restViewItem.loadThread == null || !this.restViewItem.loadThread.isAlive()) {
                this.restViewItem.loadThread = new RestViewItemLoader(this);
                this.restViewItem.loadThread.start();
            }
            break;
        // first reviews loaded
        case 3:
            this.restViewItem.updateCountLabel();
            // Hands the adapter the rows loaded so far. The footer stays as a load-more control
            // only while hasMoreReviews is true.
            this.restViewItem.adapter.setData(this.restViewItem.rowData, this.restViewItem.rows);

            if (this.restViewItem.hasMoreReviews()) {
                this.restViewItem.showLoading(false);
            } else {
                this.restViewItem.removeFooterView(this.restViewItem.footerView);
            }

            this.restViewItem.adapter.notifyDataSetChanged();
            break;
        // further reviews loaded
        case 2:
            // Both tests pass when pageIndex equals pageTotal: for example, page 3 of 3 refreshes
            // the rows and also drops the footer, since no page is left to load.
            if (this.restViewItem.pageIndex <= this.restViewItem.pageInfo.pageTotal) {
                this.restViewItem.adapter.setData(this.restViewItem.rowData, this.restViewItem.rows);
                this.restViewItem.showLoading(false);
            }
            if (this.restViewItem.pageIndex >= this.restViewItem.pageInfo.pageTotal) {
                boolean flag = this.restViewItem.removeFooterView(this.restViewItem.footerView);
                Logger.debug(this.restViewItem.tag, "......flag:" + flag);
            }
            this.restViewItem.adapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }
}
