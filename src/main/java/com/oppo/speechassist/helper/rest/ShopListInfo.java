/*
 * Holds one page of restaurant search results, the query that produced it, and the response-map
 * key names RestShopListParser reads it by. RestRequestBuilder sends the query fields back, and
 * RestResultHelper stores the whole object as a session attribute.
 */
package com.oppo.speechassist.helper.rest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ShopListInfo implements Serializable
{
    String keyword;
    int pageIndex;
    int pageTotal;
    String dataSource;
    String city;
    String category;
    String serverUrl;
    String keyPageIndex;
    String keyPageTotal;
    String keyDataSource;
    String keyCity;
    String keyCategory;
    String keyServerUrl;
    String keyKeyword;
    String keyName;
    String keyId;
    String keyShop;
    String keyShopList;
    String dataSourceId;
    String cityId;
    String categoryId;
    /**
     * Starts empty. The parser inserts into it and never clears it.
     */
    List shopList;

    public ShopListInfo() {
        super();
        this.keyPageIndex = "page_index";
        this.keyPageTotal = "page_total";
        this.keyDataSource = "data_source";
        this.keyCity = "city";
        this.keyCategory = "category";
        this.keyServerUrl = "server_url";
        this.keyKeyword = "keyword";
        this.keyName = "name";
        this.keyId = "id";
        this.keyShop = "shop";
        this.keyShopList = "shop_list";
        this.shopList = new ArrayList();
    }
}
