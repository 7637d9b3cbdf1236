/*
 * Holds one shop's details together with the response-map key names that RestShopListParser reads
 * them by. The constructor fixes the key fields. Every value field stays null until the parser
 * fills it, and phoneNumbers gets a list only in parseShopInfo. It is Serializable, like the
 * ShopListInfo whose shopList holds it.
 */
package com.oppo.speechassist.helper.rest;

import java.io.Serializable;
import java.util.List;

public final class ShopInfo implements Serializable
{
    String id;
    String latitude;
    String longitude;
    String branchName;
    String address;
    String name;
    String keyName;
    String keyBranchName;
    String keyCategory;
    String keyAvgPrice;
    String keyAddress;
    String keyLatitude;
    String keyLongitude;
    String keyUrl;
    String keyScore;
    String keyDistance;
    String keyScoreText;
    String keyPic;
    String keyDishTags;
    String keyShopTags;
    String keyPhoneNumbers;
    String keyNumber;
    String keyId;
    String avgPrice;
    String category;
    String scoreText;
    String url;
    String score;
    String distance;
    String pic;
    String dishTags;
    String shopTags;
    /**
     * Stays null until parseShopInfo runs, after which it is always a list, possibly empty.
     */
    List phoneNumbers;
    
    public ShopInfo()
    {
        super();
        this.keyName = "name";
        this.keyBranchName = "branch_name";
        this.keyCategory = "category";
        this.keyAvgPrice = "avg_price";
        this.keyAddress = "address";
        this.keyLatitude = "latitude";
        this.keyLongitude = "longitude";
        this.keyUrl = "url";
        this.keyScore = "score";
        this.keyDistance = "distance";
        this.keyScoreText = "score_text";
        this.keyPic = "pic";
        this.keyDishTags = "dish_tags";
        this.keyShopTags = "shop_tags";
        this.keyPhoneNumbers = "phone_numbers";
        this.keyNumber = "number";
        this.keyId = "id";
    }
}
