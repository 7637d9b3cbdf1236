/*
 * Reads a ranking document into a Bundle2. The list element's list attribute becomes title, and
 * each list_elt inside list becomes a TopListItemData, filled from album and artist tags and added
 * through addItem when it closes. parse forwards to parseTopList, which keeps inList and the item
 * being built across pull events. Every failure is caught in parseTopList: a syntax error returns
 * the partial result, while any other exception, IOException included, makes it return null, so
 * callers can receive null.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.Bundle2;
import com.ixderex.mp3.android.onlinedata.xml.type.TopListItemData;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TopListParser extends XmlParserBase {

    
    private final boolean debug = false;
    private final String tag = "TopListSongParser";
    
    private void log(String content){
        if(debug){
            Log.d(tag, content);
        }
    }
    
    @Override
    protected ParseResult parse(XmlPullParser xmlPullParser) {
        return parseTopList(xmlPullParser);
    }

    protected Bundle2 parseTopList(XmlPullParser parser){
        log("+++parse name:" + parser.getName());
        int event;
        Bundle2 topListData = new Bundle2();
        TopListItemData itemData = null;
        boolean inList = false;
        try {
            // event keeps the type from before nextTag, so the first pass handles that older
            // event. When it is START_DOCUMENT, the first tag never reaches the START_TAG case.
            event = parser.getEventType();
            parser.nextTag();
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    log("+++START_DOCUMENT,parse name:" + parser.getName());
                    break;
                case XmlPullParser.START_TAG:
                    log("+++START_TAG,parse name:" + parser.getName() +",inAlbum:" + inList);
                    // Inside list, field tags fill the open item, and only a list_elt seen with no
                    // item open starts one; tags outside list other than list are skipped.
                    if (inList) {
                        if(itemData != null){
                            if (name.equalsIgnoreCase("album_id")){
                                // nextText leaves the parser on this field's END_TAG, which the
                                // next() at the loop end skips. A repeated tag overwrites the
                                // earlier value.
                                itemData.albumId = parser.nextText();
                            } else if (name.equalsIgnoreCase("artist_id")){
                                itemData.artistId = parser.nextText();
                            } else if (name.equalsIgnoreCase("author")){
                                itemData.author = parser.nextText();
                            } else if (name.equalsIgnoreCase("title")){
                                itemData.title = parser.nextText();
                            } else if (name.equalsIgnoreCase("songs_total")){
                                // Stored as the raw text; nothing here parses it as a number.
                                itemData.songsTotal = parser.nextText();
                            } else if (name.equalsIgnoreCase("publishtime")){
                                itemData.publishTime = parser.nextText();
                            } else if (name.equalsIgnoreCase("pic_small")){
                                itemData.picSmall = parser.nextText();
                            } else if (name.equalsIgnoreCase("pic_big")){
                                itemData.picBig = parser.nextText();
                            } else if (name.equalsIgnoreCase("artist_ting_uid")){
                                itemData.artistTingUid = parser.nextText();
                            }
                        } else if (name.equalsIgnoreCase("list_elt")){
                            itemData = new TopListItemData();
                        }
                    } else if(name.equalsIgnoreCase("list")){
                        // Null when the list tag has no list attribute.
                        topListData.title = parser.getAttributeValue(null, "list");
                        inList = true;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    log("+++END_TAG,parse name:" + parser.getName()+",inAlbum:" + inList);
                    
                    if (inList) {
                        // Items are added only on their own end tag, so an item cut off by the end
                        // of input is left out.
                        if (name.equalsIgnoreCase("list_elt")) {
                            if (itemData != null) {
                                topListData.addItem(itemData);
                            }
                            itemData = null;
                        } else if (name.equalsIgnoreCase("list")) {
                            inList = false;
                        }
                    } 
                    break;
                case XmlPullParser.END_DOCUMENT:
                    log("+++END_DOCUMENT,parse name:" + parser.getName());
                    break;
                }
                event = parser.next();
            }
            // Normal completion returns from here and bypasses the final return.
            return topListData;
        } catch (XmlPullParserException e) {
            // A syntax error keeps the items gathered so far, and the method falls through to the
            // return below.
            e.printStackTrace();
        } catch (Exception e) {
            // Any other failure, such as an IOException from next or nextText or a runtime
            // exception, discards the partial data, so the method returns null.
            e.printStackTrace();
            topListData = null;
        }
        return topListData;
    }

}
