/*
 * Turns a recognition result into the restaurant list view. It parses the session's result into a
 * ShopListInfo, trims the raw spoken text, stores both as session attributes and posts a view.
 * When the list holds no shop, it returns false and posts nothing.
 */
package com.oppo.speechassist.helper.rest;

import android.content.Context;

import com.oppo.speechassist.R;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.Logger;

public final class RestResultHelper
{
    private final String logTag;
    private final Context context;
    private String rawText;
    /**
     * Created once per helper and never cleared. A later handleRecognition call inserts its shops
     * ahead of the earlier ones, and the size check also counts those earlier shops.
     */
    private final ShopListInfo shopListInfo;
    
    public RestResultHelper(Context context) 
    {
        super();
        this.logTag = "ResHelper";
        this.shopListInfo = new ShopListInfo();
        this.context = context;
    }
    
    public boolean handleRecognition(Session session)
    {
        boolean bResult = true;
        new RestShopListParser().parseShopListInfo(session.getResult(), shopListInfo);
        
        if (shopListInfo.shopList.size() <= 0)
        {
            bResult = false;
        } 
        else 
        {            
            this.rawText = session.getResult().getRawText();
            String strText = session.getResult().getText();
            if (this.rawText != null)
            {
                Logger.debug(this.logTag, "Shoplist......mRawText:" + this.rawText);
                // Keeps the text from four characters past where the filter string starts: a match
                // at index 2 keeps the text from index 6 on. Without a match, the raw text is kept
                // whole.
                int nIndex = this.rawText.indexOf(context.getResources().getString(R.string.rest_filterstring));
                if (nIndex >= 0)
                {
                    this.rawText = this.rawText.substring(nIndex + 4);
                    if (strText != null)
                    {
                        // If the part before the location string does not occur in the recognized
                        // text, that part is cut off, so the raw text starts at the location
                        // string.
                        int nLocationIndex = this.rawText.indexOf(context.getResources().getString(R.string.shop_help_location));
                        if (nLocationIndex >= 0)
                        {
                            String str1 = this.rawText.substring(0, nLocationIndex);
                            if ((str1 != null) && (!strText.contains(str1)))
                                this.rawText = this.rawText.substring(nLocationIndex, this.rawText.length());
                        }
                    }
                }
                
                Logger.debug(this.logTag, "Shoplist......index:" + nIndex + "mRawText:" + this.rawText);
            }
            
            Logger.debug(this.logTag, "Shoplist......start activity");
            session.putAttribute("ListInfo", this.shopListInfo);
            session.putAttribute("RawText", this.rawText);
            session.getState().postView(2, 4, session);
        }
        return bResult;
    }

}
