/*
 * Collects play lists from XML into a Summary by walking pull-parser events once; parse() hands
 * straight to parsePlayList(). There is no list-level flag. Instead, each play_list_elt start tag
 * creates a PlayListItemData and sets inPList, child elements fill it, and its end tag appends it
 * and clears the flag. A total element outside any item is parsed as an integer into the summary's
 * count.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.PlayListItemData;
import com.ixderex.mp3.android.onlinedata.xml.type.Summary;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @ClassName: PlayListParser
 */
public class PlayListParser extends XmlParserBase {
    /** 调试开关 */
    private final boolean debug = false;
    /** LOG头标 */
    private final String tag = "TopListSongParser";

    @Override
    protected ParseResult parse(XmlPullParser parser) throws IOException {
        return parsePlayList(parser);
    }

    private void log(String msg) {
        if (debug) {
            Log.v(tag, msg);
        }
    }

    protected Summary parsePlayList(XmlPullParser parser) throws IOException {
        log("+++parse name:" + parser.getName());
        Summary pListData = new Summary();
        try {
            // 返回事件类型(一般为 START_DOCUMENT)
            int evtType = parser.getEventType();
            // 跳到第一个元素
            parser.nextTag();
            // Set only between a play_list_elt start tag and its end tag, so tags outside any item
            // go to the else branch below.
            boolean inPList = false;
            PlayListItemData pListItemData = null;
            while (evtType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                // On the first pass evtType still holds the initial event while the parser is on
                // the root start tag, and this case breaks, so the root tag itself is not matched.
                switch (evtType) {
                case XmlPullParser.START_DOCUMENT:
                    log("+++START_DOCUMENT,parse name:" + parser.getName());
                    break;
                case XmlPullParser.START_TAG:
                    log("+++START_TAG,parse name:" + parser.getName()
                            + ",inSong:" + inPList);
                    if (inPList) {
                        // inPList and pListItemData are set and cleared together, so this check
                        // holds whenever the flag is on.
                        if (pListItemData != null) {
                            if (tagName.equalsIgnoreCase("id")) {
                                // nextText() leaves the parser on the child's end tag, so next()
                                // skips it and END_TAG only sees item tags.
                                pListItemData.id = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("title")) {
                                pListItemData.title = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("ting_uid")) {
                                pListItemData.tingUid = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("name")) {
                                pListItemData.name = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("nick")) {
                                pListItemData.nick = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("description")) {
                                pListItemData.description = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("create_time")) {
                                pListItemData.createTime = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("song_count")) {
                                pListItemData.songCount = parser.nextText();
                            }
                        }
                    } else {
                        if (tagName.equalsIgnoreCase("play_list_elt")) {
                            pListItemData = new PlayListItemData();
                            inPList = true;
                        }
                        // This is a separate if rather than an else-if; since a tag can match only
                        // one name, the order does not matter.
                        if (tagName.equalsIgnoreCase("total")) {
                            // Integer.valueOf throws NumberFormatException for non-numeric text
                            // such as "abc", and that exception is not caught here, so it leaves
                            // the method; "12" gives a count of 12.
                            pListData.count = Integer.valueOf(parser
                                    .nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    log("+++END_TAG,parse name:" + parser.getName()
                            + ",inSong:" + inPList);

                    if (inPList) {
                        if (tagName.equalsIgnoreCase("play_list_elt")) {
                            if (pListItemData != null) {
                                pListData.addItem(pListItemData);
                            }
                            // Clearing both lets the next play_list_elt start a new item and lets
                            // a later total be read again.
                            inPList = false;
                            pListItemData = null;
                        } 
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
            // XML errors are printed and the partial Summary is returned, while an IOException
            // propagates to the caller.
            e.printStackTrace();
        }
        return pListData;
    }
}
