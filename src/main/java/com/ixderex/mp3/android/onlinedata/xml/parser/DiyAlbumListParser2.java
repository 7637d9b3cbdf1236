/*
 * Reads an XML list of playlists into an OfficialDiyListData. The albumList element's list
 * attribute becomes title, the text of total becomes total, and each albumList_elt becomes an
 * OfficialDiyListItemData that is added through addItem when its end tag arrives. parse forwards
 * to parseDiyAlbumList, which tracks only the item being built and keeps no in-list flag, so field
 * tags are taken from anywhere inside an open albumList_elt.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.OfficialDiyListData;
import com.ixderex.mp3.android.onlinedata.xml.type.OfficialDiyListItemData;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DiyAlbumListParser2 extends XmlParserBase{
    
    private final boolean debug = false;
    private final String tag = "DiyalbumListParser";
    
    private void log(String content){
        if(debug){
            Log.d(tag, content);
        }
    }

    @Override
    protected ParseResult parse(XmlPullParser xmlPullParser) throws IOException  {
        return parseDiyAlbumList(xmlPullParser);
    }

    protected OfficialDiyListData parseDiyAlbumList(
            XmlPullParser parser) throws IOException {
        log("+++parse name:" + parser.getName());
        int event;
        OfficialDiyListData diyListData = new OfficialDiyListData();
        OfficialDiyListItemData itemData = null;
        try {
            // event holds the type from before nextTag, so the first pass handles that older
            // event. When that event is START_DOCUMENT, the START_TAG branch is skipped for the
            // first tag.
            event = parser.getEventType();
            parser.nextTag();
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    log("+++START_DOCUMENT,parse name:" + parser.getName());
                    break;
                case XmlPullParser.START_TAG:
                    log("+++START_TAG,parse name:" + parser.getName());
                    //itemData create_time name pic code desc
                    if (name.equalsIgnoreCase("albumList")) {
                        log("+++diy_list,attr:" + parser.getAttributeValue(null, "list"));
                        diyListData.title = parser.getAttributeValue(null, "list");
                    } else if (name.equalsIgnoreCase("total")) {
                        diyListData.total = parser.nextText();
                    } else if (name.equalsIgnoreCase("albumList_elt")) {
                      // Starting a new albumList_elt while one is open replaces the open one, and
                      // the unfinished item is never added.
                      itemData = new OfficialDiyListItemData();
                    }
                    // Runs right after the chain above on the same tag. For albumList_elt itself
                    // none of these names match, so a new item starts empty. The creation time
                    // here is create_time, with an underscore.
                    if (itemData != null){
                        if (name.equalsIgnoreCase("create_time")) {
                            itemData.mCreateTime = parser.nextText();
                        } else if (name.equalsIgnoreCase("name")) {
                            itemData.mAlbumName = parser.nextText();
                        } else if (name.equalsIgnoreCase("pic")) {
                            itemData.mAlbumPic = parser.nextText();
                        } else if (name.equalsIgnoreCase("code")) {
                            itemData.mCode = parser.nextText();
                        } else if (name.equalsIgnoreCase("desc")) {
                            itemData.mDesc = parser.nextText();
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    log("+++END_TAG,parse name:" + parser.getName());
                    // Only items closed by their own end tag are added; if the input ends inside
                    // an item, that item is left out.
                    if (name.equalsIgnoreCase("albumList_elt")) {
                        if (itemData != null) {
                            diyListData.addItem(itemData);
                        }
                        itemData = null;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    log("+++END_DOCUMENT,parse name:" + parser.getName());
                    break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            // A syntax error ends parsing, and items already added stay in the returned list.
            e.printStackTrace();
        }
        return diyListData;
    }

}
