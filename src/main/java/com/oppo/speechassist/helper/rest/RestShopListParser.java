/*
 * Fills a ShopListInfo and its ShopInfo entries from either of two result shapes. One is a parsed
 * response map, read through the key names stored on the info objects. The other is a
 * RecognizeResult whose first parcelable is a Restaruant holding Shop objects. parseShopListInfo
 * fills the page and query fields, parseShopList makes one ShopInfo per shop, and parseShopInfo
 * copies that shop's fields and list. New shops go to the front of shopList in source order, ahead
 * of any already there.
 */
package com.oppo.speechassist.helper.rest;

import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.engine.info.Restaruant;
import com.oppo.speechassist.engine.info.Shop;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.oppo.speechassist.util.Logger;

public final class RestShopListParser
{
    private String logTag;
    private float distanceScale;
    
    public RestShopListParser()
    {
        super();
        this.logTag = "RestParseListInfo";
        this.distanceScale = 1000F;
    }
    
    /**
     * A null paramObject leaves the info untouched. Any other non-map object is cast to
     * RecognizeResult, so an object of another type throws ClassCastException.
     */
    public void parseShopListInfo(Object paramObject, ShopListInfo paramShopListInfo)
    {
        if (paramObject != null)
        {
            if ((paramObject instanceof Map))
            {
                // Page numbers come in as strings and become ints through getNestedInt, so a
                // missing page_total becomes 0.
                paramShopListInfo.pageIndex = getNestedInt((Map) paramObject, paramShopListInfo.keyPageIndex);
                paramShopListInfo.pageTotal = getNestedInt((Map) paramObject, paramShopListInfo.keyPageTotal);
                // Each id and name pair comes from one nested map, such as data_source holding
                // name and id. RestRequestBuilder later sends these same values back.
                paramShopListInfo.dataSource = getNestedString((Map) paramObject, paramShopListInfo.keyDataSource, paramShopListInfo.keyName);
                paramShopListInfo.dataSourceId = getNestedString((Map) paramObject, paramShopListInfo.keyDataSource, paramShopListInfo.keyId);
                paramShopListInfo.city = getNestedString((Map) paramObject, paramShopListInfo.keyCity, paramShopListInfo.keyName);
                paramShopListInfo.cityId = getNestedString((Map) paramObject, paramShopListInfo.keyCity, paramShopListInfo.keyId);
                paramShopListInfo.category = getNestedString((Map) paramObject, paramShopListInfo.keyCategory, paramShopListInfo.keyName);
                paramShopListInfo.categoryId = getNestedString((Map) paramObject, paramShopListInfo.keyCategory, paramShopListInfo.keyId);
                // These are flat string values; a missing key leaves the field null.
                paramShopListInfo.serverUrl = ((String) ((Map) paramObject).get(paramShopListInfo.keyServerUrl));
                paramShopListInfo.keyword = ((String) ((Map) paramObject).get(paramShopListInfo.keyKeyword));
                StringBuilder localStringBuilder = new StringBuilder("displayRestaurantList......mPageIndex:");
                Logger.debug(logTag, localStringBuilder.append(paramShopListInfo.pageIndex).append("\nmPageTotal:").append(paramShopListInfo.pageTotal).append("\nmDataSource:").append(paramShopListInfo.dataSource).append("\nmCity:").append(paramShopListInfo.city).append("\nmCategory:").append(paramShopListInfo.category).append("\nmServerUrl:").append(paramShopListInfo.serverUrl).append("\nmKeyword:").append(paramShopListInfo.keyword).toString());
                Object shopListObject = ((Map) paramObject).get(paramShopListInfo.keyShopList);
                // With no map under shop_list, the method returns with the header fields set and
                // shopList unchanged. For a fresh info, RestResultHelper then reports no result.
                if (!((shopListObject instanceof Map)) || (shopListObject == null))
                {
                    return;
                }
                parseShopList((Map) shopListObject, paramShopListInfo);
            }
            else
            {
                // Only the first parcelable is read. An empty array throws
                // ArrayIndexOutOfBoundsException, and an element of another type throws
                // ClassCastException.
                Restaruant localRestaurant = (Restaruant)((RecognizeResult) paramObject).getParcelables()[0];
                // Fills the same ten header fields as the map branch, here from the Restaruant's
                // getters, so later code reads one shape either way.
                paramShopListInfo.pageIndex = localRestaurant.getScore();
                paramShopListInfo.pageTotal = localRestaurant.getRank();
                paramShopListInfo.dataSource = localRestaurant.getPhone();
                paramShopListInfo.dataSourceId = localRestaurant.getPhoto();
                paramShopListInfo.city = localRestaurant.getCuisine();
                paramShopListInfo.cityId = localRestaurant.getPrice();
                paramShopListInfo.category = localRestaurant.getRegion();
                paramShopListInfo.categoryId = localRestaurant.getHours();
                paramShopListInfo.serverUrl = localRestaurant.getWebsite();
                paramShopListInfo.keyword = localRestaurant.getEmail();
                StringBuilder localStringBuilder = new StringBuilder("displayRestaurantList......mPageIndex:");
                Logger.debug(logTag, localStringBuilder.append(paramShopListInfo.pageIndex).append("\nmPageTotal:").append(paramShopListInfo.pageTotal).append("\nmDataSource:").append(paramShopListInfo.dataSource).append("\nmCity:").append(paramShopListInfo.city).append("\nmCategory:").append(paramShopListInfo.category).append("\nmServerUrl:").append(paramShopListInfo.serverUrl).append("\nmKeyword:").append(paramShopListInfo.keyword).toString());
                // A null dish list leaves shopList as it was; otherwise parseShopList casts each
                // element to Shop.
                List listDish = localRestaurant.getDishes();
                if (listDish != null) {
                    parseShopList(listDish, paramShopListInfo);
                }
            }
        }
    }
    
    /**
     * Unlike the version in RestCommentParser, this casts the outer value straight to Map. A
     * present non-map value throws ClassCastException, while a null map or missing outer key
     * returns null.
     */
    private static String getNestedString(Map paramMap, String outerKey, String innerKey)
    {
        Map localMap = null;
        if (paramMap == null) 
        {
            return null;
        }
        localMap = (Map) paramMap.get(outerKey);
        if (localMap == null) 
        {
            return null;
        }
        return (String) localMap.get(innerKey);
    }
    
    /**
     * Returns 0 for a null map or a missing or empty value. Otherwise the value must be a String
     * holding a decimal int: "4" gives 4, "four" throws NumberFormatException, and a non-string
     * value throws ClassCastException.
     */
    private static int getNestedInt(Map paramMap, String paramString)
    {
        if (paramMap == null) 
        {
            return 0;
        }
        if (paramMap.get(paramString) == null || ((String)paramMap.get(paramString)).equals(""))
        {
            return 0;
        }
        return Integer.parseInt((String) paramMap.get(paramString));
    }
    
    /**
     * Chooses its branch by whether paramObject is a Map (the shop_list map) or not (the
     * Restaruant's dish list), and adds one ShopInfo per usable element.
     */
    private void parseShopList(Object paramObject, ShopListInfo paramShopListInfo)
    {
        Logger.debug(this.logTag, "Shoplist......");
        if ((paramObject instanceof Map))
        {
            // The shops must be a List under the shop key; a value that is not a list ends parsing
            // with nothing added.
            Object shopsObject = ((Map) paramObject).get(paramShopListInfo.keyShop);
            if (!((shopsObject instanceof List)))
                return;
            List localList = (List) shopsObject;
            if (localList == null)
                return;
            
            Logger.debug(this.logTag, new StringBuilder("listShop......size:").append(localList.size()).toString());
            int added = 0;
            for (int i = 0; i < localList.size(); ++i)
            {
                Object shopObject = localList.get(i);
                // Entries that are not maps are skipped.
                if (!((shopObject instanceof Map)))
                {
                    continue;
                }
                ShopInfo localShopInfo = new ShopInfo();
                paramObject = (Map) shopObject;
                parseShopInfo(paramObject, localShopInfo);
                // Each shop is inserted after the shops already added from this list, so a skipped
                // non-map entry leaves no gap.
                paramShopListInfo.shopList.add(added++, localShopInfo);
            }
        }
        else
        {
            // Every element is cast to Shop without a type check. A foreign element throws
            // ClassCastException and stops the loop part-way, and the shops added before it stay
            // in the list.
            List listDish = (List) paramObject;
            if (listDish == null)
                return;
            Logger.debug(this.logTag, new StringBuilder("listShop......size:").append(listDish.size()).toString());
            for (int i = 0; i < listDish.size(); ++i)
            {
                Shop shop = (Shop) listDish.get(i);
                ShopInfo info = new ShopInfo();
                parseShopInfo(shop, info);
                // Inserting at index i puts the n-th dish at position n, ahead of any shops
                // already held.
                paramShopListInfo.shopList.add(i, info);
            }
        }
    }
    
    /**
     * Copies one source shop into paramShopInfo. With a null argument, it only logs both values
     * and changes nothing.
     */
    private void parseShopInfo(Object paramObject, ShopInfo paramShopInfo)
    {
        if ((paramObject == null) || (paramShopInfo == null)) 
        {
            StringBuilder localStringBuilder = new StringBuilder("Shoplist......object:").append(paramObject).append("info:").append(paramShopInfo);
            Logger.debug(this.logTag, localStringBuilder.toString());
        }
        else
        {
            // A map is read through the ShopInfo's own key names; any other object is treated as a
            // Shop.
            if ((paramObject instanceof Map))
            {
                // Each value is cast to String, so a nested structure under one of these keys
                // throws ClassCastException, while a missing key yields null.
                String str = (String) ((Map) paramObject).get(paramShopInfo.keyAvgPrice);
                paramShopInfo.avgPrice = str;
                str = (String) ((Map) paramObject).get(paramShopInfo.keyScore);
                paramShopInfo.score = str;
                str = (String) ((Map) paramObject).get(paramShopInfo.keyLongitude);
                paramShopInfo.longitude = str;
                str = (String) ((Map) paramObject).get(paramShopInfo.keyLatitude);
                paramShopInfo.latitude = str;
                str = (String) ((Map) paramObject).get(paramShopInfo.keyDistance);
                paramShopInfo.distance = str;
                str = (String) ((Map) paramObject).get(paramShopInfo.keyId);
                paramShopInfo.id = str;
                str = (String) ((Map) paramObject).get(paramShopInfo.keyAddress);
                paramShopInfo.address = str;
                str = (String) ((Map) paramObject).get(paramShopInfo.keyBranchName);
                paramShopInfo.branchName = str;
                str = (String) ((Map) paramObject).get(paramShopInfo.keyCategory);
                paramShopInfo.category = str;
                str = (String) ((Map) paramObject).get(paramShopInfo.keyDishTags);
                paramShopInfo.dishTags = str;
                str = (String) ((Map) paramObject).get(paramShopInfo.keyName);
                paramShopInfo.name = str;
                str = (String) ((Map) paramObject).get(paramShopInfo.keyPic);
                paramShopInfo.pic = str;
                str = (String) ((Map) paramObject).get(paramShopInfo.keyScoreText);
                paramShopInfo.scoreText = str;
                str = (String) ((Map) paramObject).get(paramShopInfo.keyShopTags);
                paramShopInfo.shopTags = str;
                str = (String) ((Map) paramObject).get(paramShopInfo.keyUrl);
                paramShopInfo.url = str;
                StringBuilder localStringBuilder = new StringBuilder("getShopInfo......info.mAvgPrice:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.avgPrice).append("\ninfo.mScore:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.score).append("\ninfo.mLag:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.longitude).append("\ninfo.mLat:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.latitude).append("\ninfo.mDistance:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.distance).append("\ninfo.mAddress:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.address).append("\ninfo.mBranchName:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.branchName).append("\ninfo.mCategory:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.category).append("\ninfo.mDishTags:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.dishTags).append("\ninfo.mName:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.name).append("\ninfo.mPic:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.pic).append("\ninfo.mScoreText:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.scoreText).append("\ninfo.mShopTags:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.shopTags).append("\ninfo.mUrl:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.url).append("\ninfo.mId:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.id).append("\n");
                Logger.debug(this.logTag, localStringBuilder.toString());
                // The list is replaced before any check, so a shop without phone data ends with an
                // empty list rather than null.
                paramShopInfo.phoneNumbers = new ArrayList();
                Object phoneObject = ((Map) paramObject).get(paramShopInfo.keyPhoneNumbers);
                // phone_numbers must be a map whose number entry holds either one string or a list
                // of strings; otherwise the list stays empty.
                if ((!(phoneObject instanceof Map)) || (phoneObject == null))
                {
                    return;
                }
                phoneObject = ((Map) phoneObject).get(paramShopInfo.keyNumber);
                // A plain String under number becomes the only entry; any other value that is not
                // a list leaves the list empty.
                if (!(phoneObject instanceof List))
                {
                	if (phoneObject instanceof String) {
                		if (phoneObject != null)
                        {
                            paramShopInfo.phoneNumbers.add(0, (String) phoneObject);
                            localStringBuilder = new StringBuilder("info.mPhoneNum.");
                            localStringBuilder = localStringBuilder.append("0");
                            localStringBuilder = localStringBuilder.append(":");
                            localStringBuilder = localStringBuilder.append((String) paramShopInfo.phoneNumbers.get(0));
                            localStringBuilder = localStringBuilder.append("\n");
                            Logger.debug(this.logTag, localStringBuilder.toString());
                        }
                	}
                    return;
                }
                List localList = (List) phoneObject;
                if (localList != null) 
                {
                    for (int i = 0; i < localList.size(); ++i)
                    {
                        // Numbers keep their source order. Each element is cast to String, so a
                        // non-string element throws ClassCastException.
                        paramShopInfo.phoneNumbers.add(i, (String) localList.get(i));
                        localStringBuilder = new StringBuilder("info.mPhoneNum.");
                        localStringBuilder = localStringBuilder.append(i);
                        localStringBuilder = localStringBuilder.append(":");
                        localStringBuilder = localStringBuilder.append((String) paramShopInfo.phoneNumbers.get(i));
                        localStringBuilder = localStringBuilder.append("\n");
                        Logger.debug(this.logTag, localStringBuilder.toString());
                    }                   
                }
            }
            else
            {
                Logger.debug(this.logTag, "getShopInfo......filter distance!");
                // This cast throws ClassCastException for anything that is neither a Map nor a
                // Shop.
                Shop shop = (Shop)paramObject;
                Logger.debug(this.logTag, "getShopInfo......");
                // Fills the same fifteen ShopInfo fields as the map branch, one from each Shop
                // getter, so code reading ShopInfo sees one shape either way.
                paramShopInfo.avgPrice = shop.getWebsite();
                paramShopInfo.score = shop.getHours();
                paramShopInfo.longitude = shop.getDistrict();
                paramShopInfo.latitude = shop.getRegion();
                paramShopInfo.distance = shop.getRating();
                paramShopInfo.id = shop.getName();
                paramShopInfo.address = shop.getCategory();
                paramShopInfo.branchName = shop.getAddress();
                paramShopInfo.category = shop.getPhone();
                paramShopInfo.dishTags = shop.getEmail();
                paramShopInfo.name = shop.getBranch();
                paramShopInfo.pic = shop.getLongitude();
                paramShopInfo.scoreText = shop.getLatitude();
                paramShopInfo.shopTags = shop.getRemark();
                paramShopInfo.url = shop.getPrice();
                StringBuilder localStringBuilder = new StringBuilder("getShopInfo......info.mAvgPrice:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.avgPrice).append("\ninfo.mScore:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.score).append("\ninfo.mLag:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.longitude).append("\ninfo.mLat:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.latitude).append("\ninfo.mDistance:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.distance).append("\ninfo.mAddress:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.address).append("\ninfo.mBranchName:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.branchName).append("\ninfo.mCategory:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.category).append("\ninfo.mDishTags:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.dishTags).append("\ninfo.mName:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.name).append("\ninfo.mPic:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.pic).append("\ninfo.mScoreText:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.scoreText).append("\ninfo.mShopTags:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.shopTags).append("\ninfo.mUrl:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.url).append("\ninfo.mId:");
                localStringBuilder = localStringBuilder.append(paramShopInfo.id).append("\n");
                Logger.debug(this.logTag, localStringBuilder.toString());
                // The list gets each entry of getImages() in order. The loop reads the array's
                // length, so it needs a non-null array.
                paramShopInfo.phoneNumbers = new ArrayList();
                String[] images = shop.getImages();
                for (int i = 0; i < images.length; ++i)
                {
                	paramShopInfo.phoneNumbers.add(i, images[i]);
                }
            }
        }
    }
}
