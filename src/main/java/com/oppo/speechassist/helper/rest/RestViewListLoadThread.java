package com.oppo.speechassist.helper.rest;

import android.os.Message;

import java.util.List;
import java.util.Map;

/**
 * Appends the next page of shops to request.shopList. Code 2 is posted afterwards in every case,
 * including an interrupt or an empty result.
 */
final class RestViewListLoadThread extends Thread {
    final RestViewListHandler handler;

    RestViewListLoadThread(RestViewListHandler handler) {
        this.handler = handler;
    }

    @Override
	public final void run() {
        try {
            if (this.handler.restViewList.currentPage < this.handler.restViewList.request.pageTotal) {
                // currentPage is incremented before the request is built, so the request asks for
                // the new page. For example, with pageTotal 3, going from page 1 asks for page 2.
                this.handler.restViewList.currentPage++;
                ShopListInfo shopListInfo = new ShopListInfo();

                RestShopListParser parser = new RestShopListParser();

                StringBuilder str = this.handler.restViewList.dataFetcher.buildShopListXml(this.handler.restViewList.request, this.handler.restViewList.currentPage);
                Map root = this.handler.restViewList.cache.fetchShopList(str, this.handler.restViewList.request.serverUrl);
                // Shops sit under biz_result, then result, then object. If any level is not a Map,
                // or the fetch or parse failed (null), shopList stays unchanged.
                Object obj = root == null ? null : root.get("biz_result");

                if (obj instanceof Map) {
                    Object result = ((Map)obj).get("result");
                    if (result instanceof Map) {
                        Object object = ((Map)result).get("object");
                        if (object instanceof Map) {
                            Map shopList = (Map)object;
                            parser.parseShopListInfo(shopList, shopListInfo);
                            List tmpList = shopListInfo.shopList;
                            if (tmpList != null) {
                                for (int i = 0; i < tmpList.size(); i++) {
                                    this.handler.restViewList.request.shopList.add(tmpList.get(i));
                                }
                            }
                        }
                    }
                }
            } else {
                // On the last page the thread only waits 300 ms before posting code 2.
                sleep(300);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Message msg = new Message();
        msg.what = 2;
        this.handler.restViewList.handler.sendMessage(msg);
    }
}
