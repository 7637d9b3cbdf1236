/*
 * Loads one page of reviews off the main thread and reports to restViewItem.handler. The first
 * run, while hasMore is set, clears it and posts code 3. Each later run loads the next page if one
 * remains, otherwise waits 300 ms, and then posts code 2.
 */
package com.oppo.speechassist.helper.rest;

import android.os.Message;

final class RestViewItemLoader extends Thread {
    final RestViewItemHandler handler;

    RestViewItemLoader(RestViewItemHandler handler) {
        this.handler = handler;
    }

    @Override
	public final void run() {
        try {
            if (this.handler.restViewItem.hasMore) {
                this.handler.restViewItem.hasMore = false;
                this.handler.restViewItem.pageIndex++;
                this.handler.restViewItem.loadReviews(true);

                Message msg = new Message();
                msg.what = 3;
                this.handler.restViewItem.handler.sendMessage(msg);
            } else {
                if (this.handler.restViewItem.pageIndex < this.handler.restViewItem.pageInfo.pageTotal) {
                    this.handler.restViewItem.pageIndex++;
                    this.handler.restViewItem.loadReviews(false);
                } else {
                    sleep(300);
                }
                Message msg = new Message();
                msg.what = 2;
                this.handler.restViewItem.handler.sendMessage(msg);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
