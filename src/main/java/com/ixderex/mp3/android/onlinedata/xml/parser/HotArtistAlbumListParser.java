/*
 * Turns an XML album list into a HotArtistAlbumListData by walking pull-parser events once, from
 * the document start to its end. parse() is the entry point called through XmlParserBase and hands
 * straight to parseAlbumList(). The albumlist start tag sets a flag that marks later tags as
 * belonging to the list; it also supplies the title from its "list" attribute. Inside the list, an
 * albumlist_elt start tag opens a new item, child elements fill its fields, and the matching end
 * tag appends the item to the result. The total is read from an albumnums element that appears
 * outside the list.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistAlbumItemData;
import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistAlbumListData;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @ClassName: HotArtistAlbumListParser
 * @description 某歌手的专辑列表解析
 */
public class HotArtistAlbumListParser extends XmlParserBase {
    /**
     * While this is false, log() writes nothing, but callers still build the message strings.
     */
    private final boolean debug = false;
    private final String tag = "DiyalbumListParser";

    @Override
    protected ParseResult parse(XmlPullParser parser) throws IOException {
        return parseAlbumList(parser);
    }

    private void log(String msg) {
        if (debug) {
            Log.v(tag, msg);
        }
    }

    /**
     * Returns whatever was collected even when the XML is malformed: an XmlPullParserException
     * ends the walk, is printed, and the partly filled data is returned, while an IOException
     * propagates to the caller.
     */
    protected HotArtistAlbumListData parseAlbumList(XmlPullParser parser)
            throws IOException {
        log("+++parse name:" + parser.getName());
        HotArtistAlbumListData hAlbumListData = new HotArtistAlbumListData();
        try {
            // 返回事件类型(一般为 START_DOCUMENT)
            int evtType = parser.getEventType();
            // evtType was read before this call, so the first loop pass still sees the initial
            // event type while the parser already sits on the root start tag, and getName() on
            // that pass returns the root element's name.
            parser.nextTag();
            boolean inHAlbumItem = false;
            HotArtistAlbumItemData hAlbumItemData = null;
            while (evtType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (evtType) {
                // There is no break here, so the initial event falls into START_TAG and the root
                // element where nextTag() left the parser is checked like any other start tag; for
                // example, a root named albumlist sets the title and the list flag.
                case XmlPullParser.START_DOCUMENT:
                    log("+++START_DOCUMENT,parse name:" + parser.getName());
                case XmlPullParser.START_TAG:
                    log("+++START_TAG,parse name:" + parser.getName()
                            + ",inItem:" + inHAlbumItem);
                    if (inHAlbumItem) {
                        // Field tags only count once an item has been opened; before that, only
                        // albumlist_elt is recognised, and it creates the item.
                        if (hAlbumItemData != null) {
                            if (tagName.equalsIgnoreCase("album_id")) {
                                // nextText() consumes the element's text and leaves the parser on
                                // its end tag, which the following next() skips, so field end tags
                                // never reach the END_TAG case.
                                hAlbumItemData.mAlbumId = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("title")) {
                                hAlbumItemData.mTitle = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("author")) {
                                hAlbumItemData.mAuthor = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("songs_total")) {
                                hAlbumItemData.mSongsTotal = parser.nextText();
                            } else if (tagName
                                    .equalsIgnoreCase("publishtime")) {
                                hAlbumItemData.mPublishTime = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("pic_small")) {
                                hAlbumItemData.mPicSmall = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("pic_big")) {
                                hAlbumItemData.mPicBig = parser.nextText();
                            } else if (tagName
                                    .equalsIgnoreCase("artist_ting_uid")) {
                                hAlbumItemData.mArtistTingUid = parser
                                        .nextText();
                            }

                        } else if (tagName.equalsIgnoreCase("albumlist_elt")) {
                            hAlbumItemData = new HotArtistAlbumItemData();
                        }
                    } else {
                        // albumnums is read as text only outside the list; once the list flag is
                        // set, an albumnums tag is no longer recognised.
                        if (tagName.equalsIgnoreCase("albumlist")) {
                            hAlbumListData.title = parser.getAttributeValue(
                                    null, "list");
                            inHAlbumItem = true;
                        } else if (tagName.equalsIgnoreCase("albumnums")) {
                            hAlbumListData.total = parser.nextText();
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    log("+++END_TAG,parse name:" + parser.getName()
                            + ",inItem:" + inHAlbumItem);
                    if (inHAlbumItem) {
                        // equalsIgnoreCase makes this match the albumlist_elt start tag even
                        // though the letter case differs.
                        if (tagName.equalsIgnoreCase("albumList_elt")) {
                            if (hAlbumItemData != null) {
                                hAlbumListData.addItem(hAlbumItemData);
                            }
                            // Resetting to null lets the next albumlist_elt start tag create a
                            // fresh item instead of refilling the previous one.
                            hAlbumItemData = null;
                        }
                    }
                    // This is checked whether or not the flag is set; after the list closes, later
                    // tags go back to the outside-the-list branch.
                    if (tagName.equalsIgnoreCase("albumList")) {
                        inHAlbumItem = false;
                    }
                    break;

                case XmlPullParser.END_DOCUMENT:
                    log("+++END_DOCUMENT,parse name:" + parser.getName());
                    break;
                }
                // Advances through every event, including text and whitespace, which match no case
                // and are passed over.
                evtType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return hAlbumListData;
    }
}
