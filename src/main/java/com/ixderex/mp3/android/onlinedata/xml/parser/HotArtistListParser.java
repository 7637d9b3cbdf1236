/*
 * Builds a HotArtistListData of artists from XML by walking pull-parser events once; parse() hands
 * straight to parseArtistList(). An artist start tag records its "list" attribute and switches on
 * in-list mode. In that mode, each artist_elt element becomes a HotArtistItemData that is filled
 * from its child elements and appended to the result when the element closes. A nums element
 * outside the list gives the count. Malformed XML stops the walk after the exception is printed,
 * and the data gathered so far is returned.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistItemData;
import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistListData;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 热门艺人列表
 */
public class HotArtistListParser extends XmlParserBase {

    private final boolean debug = false;
    private final String tag = "HotArtistListParser";

    @Override
    protected ParseResult parse(XmlPullParser parser) throws IOException {
        return parseArtistList(parser);
    }

    private void log(String msg) {
        if (debug) {
            Log.v(tag, msg);
        }
    }

    protected HotArtistListData parseArtistList(XmlPullParser parser)
            throws IOException {
        log("+++parse name:" + parser.getName());
        HotArtistListData data = new HotArtistListData();
        try {
            // 返回事件类型(一般为 START_DOCUMENT)
            int evtType = parser.getEventType();
            // The event type was taken before this call, so the first pass runs with the initial
            // event while the parser is already on the root start tag.
            parser.nextTag();
            boolean inItem = false;
            HotArtistItemData item = null;
            while (evtType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                // 从 XML 文件的开始到结束循环
                switch (evtType) {
                // Without a break, the initial event is handled as START_TAG for the root element
                // where nextTag() left the parser, so a root named artist already turns on in-list
                // mode.
                case XmlPullParser.START_DOCUMENT:
                    log("+++START_DOCUMENT,parse name:" + parser.getName());
                case XmlPullParser.START_TAG:
                    log("+++START_TAG,parse name:" + parser.getName()
                            + ",inItem:" + inItem);

                    if (inItem) {
                        // Child elements are only copied into an item that an artist_elt start tag
                        // has created; until then their text is left unread.
                        if (item != null) {
                            if (tagName.equalsIgnoreCase("ting_uid")) {
                                // Each nextText() leaves the parser on the child's end tag, which
                                // the next() call at the bottom of the loop skips, so the END_TAG
                                // case never sees it.
                                item.mTingUid = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("name")) {
                                item.mName = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("songs_total")) {
                                item.mSongsTotal = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("albums_total")) {
                                item.mAlbumTotal = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("avatar_big")) {
                                item.mAvatarBig = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("avatar_middle")) {
                                item.mAvatarMiddle = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("avatar_small")) {
                                item.mAvatarSmall = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("avatar_mini")) {
                                item.mAvatarMini = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("artist_id")) {
                                item.mArtistId = parser.nextText();
                            }
                        } else if (tagName.equalsIgnoreCase("artist_elt")) {
                            item = new HotArtistItemData();
                        }
                    } else {
                        // nums is recognised only before the artist element opens, while in-list
                        // mode is off.
                        if (tagName.equalsIgnoreCase("artist")) {
                            data.mIsList = parser.getAttributeValue(null,
                                    "list");
                            inItem = true;
                        } else if (tagName.equalsIgnoreCase("nums")) {
                            data.mNum = parser.nextText();
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    log("+++END_TAG,parse name:" + parser.getName()
                            + ",inItem:" + inItem);
                    // Closing an artist_elt inside the list hands the current item to data and
                    // clears it, so the next artist_elt starts a new one.
                    if (inItem && tagName.equalsIgnoreCase("artist_elt")) {
                        data.addItem(item);
                        item = null;
                    }
                    // Leaving the artist element turns in-list mode off, so artist_elt tags after
                    // it are no longer collected.
                    if (tagName.equalsIgnoreCase("artist")) {
                        inItem = false;
                    }
                    break;

                case XmlPullParser.END_DOCUMENT:
                    log("+++END_DOCUMENT,parse name:" + parser.getName());
                    break;
                }
                // 跳到下一个元素
                evtType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Only XmlPullParserException is caught here; an IOException from next() or nextText()
            // leaves the method.
            e.printStackTrace();
        }
        return data;
    }
}
