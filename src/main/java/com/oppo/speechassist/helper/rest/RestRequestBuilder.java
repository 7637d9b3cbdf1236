/*
 * Builds the XML request documents that RestDataLoader posts. One asks for a page of restaurant
 * search results, and the other for a page of reviews of one shop. Both write the same envelope
 * with version 1.0 and a command name, then a param block filled from a ShopListInfo, and log the
 * finished text. Each returns a StringBuilder, the type RestDataLoader's fetch methods take as the
 * request body.
 */
package com.oppo.speechassist.helper.rest;

import com.oppo.speechassist.util.Logger;

public final class RestRequestBuilder {
    private String logTag;

    public RestRequestBuilder() {
        logTag = "RestGetShopListXml";
    }

    /**
     * Values are appended as they are, so a null field shows up as the text "null" inside its
     * element. pageIndex, the page to request, is written in decimal.
     */
    public StringBuilder buildShopListXml(ShopListInfo info, int pageIndex) {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        localStringBuilder.append("<request>");
        localStringBuilder.append("<vaver>");
        localStringBuilder.append("1.0");
        localStringBuilder.append("</vaver>");
        localStringBuilder.append("<cmd>");
        localStringBuilder.append("restaurant_search");
        localStringBuilder.append("</cmd>");
        localStringBuilder.append("<param>");
        localStringBuilder.append("<data_source>");
        localStringBuilder.append("<id>");
        // Data source, city and category are each sent as an id and name pair. These are the
        // fields RestShopListParser fills from an earlier response.
        localStringBuilder.append(info.dataSourceId);
        localStringBuilder.append("</id>");
        localStringBuilder.append("<name>");
        localStringBuilder.append(info.dataSource);
        localStringBuilder.append("</name>");
        localStringBuilder.append("</data_source>");
        localStringBuilder.append("<city>");
        localStringBuilder.append("<id>");
        localStringBuilder.append(info.cityId);
        localStringBuilder.append("</id>");
        localStringBuilder.append("<name>");
        localStringBuilder.append(info.city);
        localStringBuilder.append("</name>");
        localStringBuilder.append("</city>");
        localStringBuilder.append("<category>");
        localStringBuilder.append("<id>");
        localStringBuilder.append(info.categoryId);
        localStringBuilder.append("</id>");
        localStringBuilder.append("<name>");
        localStringBuilder.append(info.category);
        localStringBuilder.append("</name>");
        localStringBuilder.append("</category>");
        localStringBuilder.append("<keyword>");
        localStringBuilder.append(info.keyword);
        localStringBuilder.append("</keyword>");
        localStringBuilder.append("<page_index>");
        localStringBuilder.append(pageIndex);
        localStringBuilder.append("</page_index>");
        // The valat and valong elements are always sent empty.
        localStringBuilder.append("<valat>");
        localStringBuilder.append("</valat>");
        localStringBuilder.append("<valong>");
        localStringBuilder.append("</valong>");
        localStringBuilder.append("</param>");
        localStringBuilder.append("</request>");
        Logger.debug(this.logTag, new StringBuilder("getShopListXml......").append(localStringBuilder).toString());
        return localStringBuilder;
    }

    /**
     * Sends only the data-source pair from the list info and the shop's id, so the ShopListInfo
     * behind a search also serves for its review requests. paramInt is the review page to request.
     */
    public StringBuilder buildCommentXml(ShopListInfo paramShopListInfo,
            int paramInt, ShopInfo paramShopInfo) {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        localStringBuilder.append("<request>");
        localStringBuilder.append("<vaver>");
        localStringBuilder.append("1.0");
        localStringBuilder.append("</vaver>");
        localStringBuilder.append("<cmd>");
        localStringBuilder.append("restaurant_review");
        localStringBuilder.append("</cmd>");
        localStringBuilder.append("<param>");
        localStringBuilder.append("<data_source>");
        localStringBuilder.append("<id>");
        localStringBuilder.append(paramShopListInfo.dataSourceId);
        localStringBuilder.append("</id>");
        localStringBuilder.append("<name>");
        localStringBuilder.append(paramShopListInfo.dataSource);
        localStringBuilder.append("</name>");
        localStringBuilder.append("</data_source>");
        localStringBuilder.append("<shop>");
        localStringBuilder.append("<id>");
        localStringBuilder.append(paramShopInfo.id);
        localStringBuilder.append("</id>");
        localStringBuilder.append("</shop>");
        localStringBuilder.append("<page_index>");
        localStringBuilder.append(paramInt);
        localStringBuilder.append("</page_index>");
        localStringBuilder.append("</param>");
        localStringBuilder.append("</request>");
        Logger.debug(this.logTag, new StringBuilder("getCommentXml......")
                .append(localStringBuilder).toString());
        return localStringBuilder;
    }
}
