/*
 * Parses a song list from XML into a Container of SongItemData by walking pull-parser events once;
 * parse() hands straight to parseSongList(). A songlist start tag supplies the title from its
 * "list" attribute and sets inSong. While inSong is set, each song element opens a SongItemData,
 * its child elements fill the fields, and the song end tag appends it. Closing songlist clears the
 * flag, so songs after it are ignored. Malformed XML ends the walk with the exception printed, and
 * the items gathered so far are returned.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.Container;
import com.ixderex.mp3.android.onlinedata.xml.type.SongItemData;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @ClassName: SongListParser
 */
public class SongListParser extends XmlParserBase {
    private final boolean debug = false;
    private final String tag = "TopListSongParser";

    @Override
    protected ParseResult parse(XmlPullParser parser) throws IOException {
        return parseSongList(parser);
    }

    private void log(String msg) {
        if (debug) {
            Log.v(tag, msg);
        }
    }

    protected Container parseSongList(XmlPullParser parser) throws IOException {
        log("+++parse name:" + parser.getName());
        Container sListData = new Container();
        try {
            // 返回事件类型(一般为 START_DOCUMENT)
            int evtType = parser.getEventType();
            // evtType keeps the event read before this call, so the first pass handles the initial
            // event while the parser is on the root start tag.
            parser.nextTag();
            boolean inSong = false;
            SongItemData sItemData = null;
            while (evtType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                // 从 XML 文件的开始到结束循环
                switch (evtType) {
                // Breaking here means the root start tag is not matched, so songlist is read only
                // when it is nested below the root element.
                case XmlPullParser.START_DOCUMENT:
                    log("+++START_DOCUMENT,parse name:" + parser.getName());
                    break;
                case XmlPullParser.START_TAG:
                    log("+++START_TAG,parse name:" + parser.getName()
                            + ",inSong:" + inSong);
                    if (inSong) {
                        // Without a current item, child tags are ignored and only a song start tag
                        // is acted on.
                        if (sItemData != null) {
                            if (tagName.equalsIgnoreCase("song_id")) {
                                // nextText() reads the text and leaves the parser on the child's
                                // end tag, which next() then skips, so END_TAG only sees song and
                                // songlist.
                                sItemData.songId = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("title")) {
                                sItemData.title = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("author")) {
                                sItemData.author = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("album_id")) {
                                sItemData.albumId = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("album_title")) {
                                sItemData.albumTitle = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("ting_uid")) {
                                sItemData.tingUid = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("lrclink")) {
                                sItemData.lrclink = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("pic_big")) {
                                sItemData.picBig = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("pic_small")) {
                                sItemData.picSmall = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("artist_id")) {
                                sItemData.artistId = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("song_id")) {
                                sItemData.songId = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("copy_type")) {
                                sItemData.copyType = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("publishtime")) {
                                sItemData.publishtime = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("language")) {
                                sItemData.language = parser.nextText();
                            }
                        } else if (tagName.equalsIgnoreCase("song")) {
                            sItemData = new SongItemData();
                        }
                    } else {
                        // Outside the list only songlist is recognised; other top-level elements
                        // are passed over.
                        if (tagName.equalsIgnoreCase("songlist")) {
                            sListData.title = parser.getAttributeValue(null,
                                    "list");
                            inSong = true;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    log("+++END_TAG,parse name:" + parser.getName()
                            + ",inSong:" + inSong);
                    if (inSong) {
                        if (tagName.equalsIgnoreCase("song")) {
                            if (sItemData != null) {
                                sListData.addItem(sItemData);
                            }
                            // Reset so that the following song start tag creates a new item rather
                            // than overwriting this one.
                            sItemData = null;
                        } else if (tagName.equalsIgnoreCase("songlist")) {
                            inSong = false;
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
            // Only XmlPullParserException is swallowed; an IOException from the parser propagates
            // to the caller.
            e.printStackTrace();
        }
        return sListData;
    }
}
