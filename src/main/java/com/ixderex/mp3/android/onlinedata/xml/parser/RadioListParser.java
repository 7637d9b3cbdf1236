/*
 * Reads a radio catalog XML response into RadioListData. Each catalog_elt element becomes a
 * RadioItemData with a title and cid, and each channellist_elt nested in it becomes a
 * RadioChannelData added to that item. parse() hands off to parseRadioList, which walks the
 * pull-parser events once and tracks nesting with two nullable locals, itemData and channelData,
 * rather than a stack. A top-level error_code is stored on the result. Pull-parser errors are
 * printed and the partly filled result is returned, while IOException propagates to the caller.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.RadioChannelData;
import com.ixderex.mp3.android.onlinedata.xml.type.RadioItemData;
import com.ixderex.mp3.android.onlinedata.xml.type.RadioListData;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RadioListParser extends XmlParserBase {

    private final String tag = "RadioListParser";
    private final boolean logEnabled = false;

    public RadioListParser() {
        
    }
    
    @Override
    protected ParseResult parse(XmlPullParser p) throws IOException {
        return parseRadioList(p);
    }
    
    private void log(String msg) {
        if (logEnabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * Example:
     * <catalog_elt><title>Pop</title><cid>3</cid><channellist_elt><name>A</name></channellist_elt></catalog_elt>
     * yields one item titled Pop with cid 3, holding one channel named A. Leaf text is read with
     * nextText(), which consumes the closing tag, so only container end tags reach the END_TAG
     * case.
     */
    protected RadioListData parseRadioList(XmlPullParser p) throws IOException {
        log("+++parse name:" + p.getName());
        RadioListData res = new RadioListData();
        try {
            int eventType = p.getEventType();
            int current = eventType;
            // current still holds the event from before this call. The element that nextTag()
            // lands on is therefore passed by next() without being matched.
            p.nextTag();
            String name;
            RadioChannelData channelData = null;
            RadioItemData itemData = null;
            while (current != XmlPullParser.END_DOCUMENT) {
                name = p.getName();
                switch (current) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.END_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    log("+++parse name:" + p.getName());
                    // Checks run from the innermost level out. An open channel takes channel
                    // fields; otherwise an open item takes item fields; otherwise the tag is read
                    // as top-level. So a title inside a channel is ignored, and a channellist_elt
                    // only opens inside a catalog_elt.
                    if (channelData != null) {
                        if ("name".equalsIgnoreCase(name)) {
                            channelData.mName = p.nextText();
                        } else if ("channelid".equalsIgnoreCase(name)) {
                            channelData.mChannelId = p.nextText();
                        } else if ("thumb".equalsIgnoreCase(name)) {
                            channelData.mThumb = p.nextText();
                        } else if ("artistid".equalsIgnoreCase(name)) {
                            channelData.mArtistId = p.nextText();
                        } else if ("avatar".equalsIgnoreCase(name)) {
                            channelData.mAvatar = p.nextText();
                        }
                    } else if (itemData != null) {
                        if ("title".equalsIgnoreCase(name)) {
                            itemData.mTitle = p.nextText();
                        } else if ("cid".equalsIgnoreCase(name)) {
                            itemData.mCid = p.nextText();
                        } else if ("channellist_elt".equalsIgnoreCase(name)) {
                            channelData = new RadioChannelData();
                        }
                    } else {
                        // error_code is read only while no item is open.
                        if ("error_code".equalsIgnoreCase(name)) {
                            res.mErrorCode = p.nextText();
                        } else if ("catalog_elt".equalsIgnoreCase(name)) {
                            itemData = new RadioItemData();
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // An open channel is closed only by its own channellist_elt end tag; other end
                    // tags inside it are ignored.
                    if (channelData != null) {
                        if ("channellist_elt".equalsIgnoreCase(name)) {
                            // channelData is only ever created while an item is open, so the
                            // channel is normally attached. channelData is reset either way.
                            if (itemData != null) {
                                itemData.addItem(channelData);
                            }
                            channelData = null;
                        }
                    } else if (itemData != null) {
                        // A catalog_elt end tag is ignored while a channel is still open, so an
                        // item is added only after its channels are closed.
                        if ("catalog_elt".equalsIgnoreCase(name)) {
                            res.addItem(itemData);
                            itemData = null;
                        }
                    }
                    break;
                case XmlPullParser.TEXT:
                    break;
                }
                current = p.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return res;
    }
}
