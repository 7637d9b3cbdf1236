/*
 * Opens the detail page for a shop. Code 1 reads the index from arg1 and falls back to 0 when it
 * is past the end of request.shopList, so index 12 with 10 shops becomes 0. It then appends a
 * fresh rest_itemview page and moves the pager to page 1.
 */
package com.oppo.speechassist.helper.rest;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.oppo.speechassist.R;

final class RestViewPaperHandler extends Handler {
    final RestViewPaper restViewPaper;

    RestViewPaperHandler(RestViewPaper restViewPaper) {
        this.restViewPaper = restViewPaper;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // show the page of the selected shop
        case 1:
            this.restViewPaper.itemIndex = msg.arg1;
            if (this.restViewPaper.request.shopList.size() <= this.restViewPaper.itemIndex)
                this.restViewPaper.itemIndex = 0;

            View view = this.restViewPaper.inflater.inflate(R.layout.rest_itemview, null);
            this.restViewPaper.pages.add(view);
            this.restViewPaper.requestLayout();
            this.restViewPaper.setCurrentItem(1);
            break;
        default:
            break;
        }
    }
}
