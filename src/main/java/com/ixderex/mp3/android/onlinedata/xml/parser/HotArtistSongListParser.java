/*
 * Reads an artist's song list from XML into HotArtistSongListData by walking pull-parser events
 * once; parse() hands straight to parseHotArtistSongList(). An inSong flag decides how start tags
 * are read. While it is set, a song element opens a HotArtistSongItemData, its child elements fill
 * the fields, and the song end tag appends it. The flag is set by a songlist start tag, which also
 * gives the title from its "list" attribute, or by the end of an albumInfo element; the songlist
 * end tag clears it. The total comes from a songnums element read while the flag is off.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistSongItemData;
import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistSongListData;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取歌手的相关歌曲列表
 */
public class HotArtistSongListParser extends XmlParserBase {
    private final boolean debug = false;
    private final String tag = "AlbumListItemParser";

    @Override
    protected ParseResult parse(XmlPullParser parser) throws IOException {
        return parseHotArtistSongList(parser);
    }

    private void log(String msg) {
        if (debug) {
            Log.v(tag, msg);
        }
    }

    protected HotArtistSongListData parseHotArtistSongList(XmlPullParser parser)
            throws IOException {
        log("+++parse name:" + parser.getName());
        HotArtistSongListData data = new HotArtistSongListData();
        try {
            // 返回事件类型(一般为 START_DOCUMENT)
            int evtType = parser.getEventType();
            // The first pass uses the event type read before this call, while the parser is
            // already on the root start tag.
            parser.nextTag();
            boolean inSong = false;
            HotArtistSongItemData songItemData = null;
            while (evtType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                // 从 XML 文件的开始到结束循环
                switch (evtType) {
                // This case breaks, so the root element where nextTag() left the parser is not
                // examined as a start tag; the next() call then moves into its content.
                case XmlPullParser.START_DOCUMENT:
                    log("+++START_DOCUMENT,parse name:" + tagName);
                    break;
                case XmlPullParser.START_TAG:
                    log("+++START_TAG,parse name:" + tagName + ",inSong:"
                            + inSong);
                    if (inSong) {
                        // Until a song start tag has created an item, child tags such as title are
                        // ignored rather than written anywhere.
                        if (songItemData != null) {
                            if (tagName.equalsIgnoreCase("song_id")) {
                                // nextText() returns the element's text and stops on its end tag,
                                // which next() then skips; a child with nested elements raises
                                // XmlPullParserException and ends parsing.
                                songItemData.mSongId = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("title")) {
                                songItemData.mTitle = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("ting_uid")) {
                                songItemData.mTingUid = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("author")) {
                                songItemData.mAuthor = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("album_id")) {
                                songItemData.mAlbumId = parser.nextText();
                            } else if (tagName
                                    .equalsIgnoreCase("album_title")) {
                                songItemData.mAlbumTitle = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("pic_big")) {
                                songItemData.mPicBig = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("pic_small")) {
                                songItemData.mPicSmall = parser.nextText();
                            } else if (tagName.equalsIgnoreCase("copy_type")) {
                                songItemData.mSongCopyType = parser.nextText();
                            }

                        } else if (tagName.equalsIgnoreCase("song")) {
                            songItemData = new HotArtistSongItemData();
                        }
                    } else {
                        // songnums is only read here, so it must appear while inSong is off, for
                        // example before the songlist element or after it closes.
                        if (tagName.equalsIgnoreCase("songlist")) {
                            data.title = parser.getAttributeValue(null, "list");
                            inSong = true;
                        } else if (tagName.equalsIgnoreCase("songnums")) {
                            data.total = parser.nextText();
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    log("+++END_TAG,parse name:" + tagName + ",inSong:" + inSong);
                    if (inSong) {
                        if (tagName.equalsIgnoreCase("song")) {
                            if (songItemData != null) {
                                data.addItem(songItemData);
                            }
                            // Cleared so that the next song start tag builds a new item.
                            songItemData = null;
                        } else if (tagName.equalsIgnoreCase("songlist")) {
                            inSong = false;
                        }
                    } else {
                        log("+++END_TAG111,parse name:" + tagName + ",inSong:"
                                + inSong);
                        // Closing an albumInfo element outside the list switches to song mode, so
                        // song elements that follow are collected even without a songlist start
                        // tag; for example, <albumInfo>...</albumInfo><song>...</song> adds that
                        // song.
                        if (tagName.equalsIgnoreCase("albumInfo")) {
                            log("+++END_TAG222,parse name:" + tagName + ",inSong:"
                                    + inSong);
                            inSong = true;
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
            // The exception is printed and the partial data is returned below, so callers get a
            // result even for malformed XML.
            e.printStackTrace();
        }
        return data;
    }
}
