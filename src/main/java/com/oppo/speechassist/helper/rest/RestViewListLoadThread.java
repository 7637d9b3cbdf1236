package com.oppo.speechassist.helper.rest;

import android.os.Message;

import java.util.List;
import java.util.Map;

/**
 * Fetches the next page of shops and posts code 2 with them, for the handler to append to
 * request.shopList on the main thread. Code 2 is posted in every case, including an interrupt or
 * an empty result.
 */
final class RestViewListLoadThread extends Thread {
    final RestViewListHandler handler;

    RestViewListLoadThread(RestViewListHandler handler) {
        this.handler = handler;
    }

    @Override
	public final void run() {
        List loaded = null;
        try {
            if (this.handler.restViewList.currentPage < this.handler.restViewList.request.pageTotal) {
                // currentPage is incremented before the request is built, so the request asks for
                // the new page. For example, with pageTotal 3, going from page 1 asks for page 2.
                this.handler.restViewList.currentPage++;
                ShopListInfo shopListInfo = new ShopListInfo();

                RestShopListParser parser = new RestShopListParser();

                StringBuilder str = this.handler.restViewList.dataFetcher.buildShopListXml(this.handler.restViewList.request, this.handler.restViewList.currentPage);
                Map root = this.handler.restViewList.cache.fetchShopList(str, this.handler.restViewList.request.serverUrl);
                // A failed fetch counts the page back, so the next tap asks for the same page.
                if (root == null) {
                    this.handler.restViewList.currentPage--;
                }
                // Shops sit under biz_result, then result, then object. If any level is not a Map,
                // or the fetch or parse failed (null), no shops are posted.
                Object obj = root == null ? null : root.get("biz_result");

                if (obj instanceof Map) {
                    Object result = ((Map)obj).get("result");
                    if (result instanceof Map) {
                        Object object = ((Map)result).get("object");
                        if (object instanceof Map) {
                            Map shopList = (Map)object;
                            parser.parseShopListInfo(shopList, shopListInfo);
                            loaded = shopListInfo.shopList;
                        }
                    }
                }
            } else {
                // On the last page the thread counts past it, so code 2 drops the footer, and waits
                // 300 ms before posting code 2.
                this.handler.restViewList.currentPage++;
                sleep(300);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Message msg = new Message();
        msg.what = 2;
        msg.obj = loaded;
        this.handler.restViewList.handler.sendMessage(msg);
    }
}
