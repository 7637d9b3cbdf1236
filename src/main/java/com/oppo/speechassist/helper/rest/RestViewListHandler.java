package com.oppo.speechassist.helper.rest;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

/**
 * Code 1 starts RestViewListLoadThread unless one is alive, and code 2 applies the loaded page.
 */
final class RestViewListHandler extends Handler {
    final RestViewList restViewList;

    RestViewListHandler(RestViewList restViewList) {
        this.restViewList = restViewList;
    }

    @Override
	public final void handleMessage(Message msg) {

        switch (msg.what) {
        // start loading the next page of shops
        case 1:
            if (this.restViewList.loadThread == null || !this.restViewList.loadThread.isAlive()) {
                this.restViewList.loadThread = new RestViewListLoadThread(this);
                this.restViewList.loadThread.start();
            }
            break;
        // page of shops loaded
        case 2:
            // The loader thread hands over the fetched shops; the list the adapter shows changes
            // here, on the main thread, before notifyDataSetChanged.
            if (msg.obj != null) {
                this.restViewList.request.shopList.addAll((List) msg.obj);
            }
            // While currentPage is within pageTotal, the accumulated shopList goes to the adapter;
            // otherwise the footer is dropped. notifyDataSetChanged runs in both cases.
            if (this.restViewList.currentPage <= this.restViewList.request.pageTotal) {
                this.restViewList.adapter.setItems(this.restViewList.request.shopList);
                this.restViewList.showLoading(false);
            } else {
                if (this.restViewList.footerView != null) {
                    boolean flag = this.restViewList.removeFooterView(this.restViewList.footerView);
                    Log.d(this.restViewList.tag, "......flag:" + flag);
                }
            }
            this.restViewList.adapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }
}
