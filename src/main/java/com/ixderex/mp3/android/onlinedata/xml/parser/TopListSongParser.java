/*
 * Builds a TopListSongsData from a chart reply. Nothing is read until a song_list start tag, whose
 * list attribute is stored on the result. From then until song_list closes, each song element
 * becomes a TopListSongData. The record being filled lives in item: it is created on the song
 * start tag, filled from the child tags in the chain and handed to addItem on the song end tag.
 * Tag names are compared ignoring case, unknown tags are passed over, and malformed input stops
 * the walk but still returns the songs collected so far.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.TopListSongData;
import com.ixderex.mp3.android.onlinedata.xml.type.TopListSongsData;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TopListSongParser extends XmlParserBase {

    private final String tag = "TopListSongParser";

    private final boolean debug = false;

    public TopListSongParser() {
    }

    @Override
    protected ParseResult parse(XmlPullParser parser) throws IOException {
        ParseResult result = parseTopListSongs(parser);
        return result;
    }

    protected TopListSongsData parseTopListSongs(XmlPullParser parser) throws IOException {
        log("+++parse name:" + parser.getName());
        Map<String, Object> metadata = new HashMap<String, Object>();
        TopListSongsData m = new TopListSongsData();
        // True only between the song_list start and end tags; everything outside that range is
        // ignored.
        boolean inInfo = false;
        // Null outside a song record, so field tags seen inside song_list before a song start tag
        // are dropped.
        TopListSongData item = null;
        try {
            int eventType = parser.getEventType();
            // eventType already holds the starting event, so the first pass is judged by that
            // event while getName() reports the tag that nextTag() reached. A root that is itself
            // song_list is therefore not opened when the parser starts at START_DOCUMENT.
            parser.nextTag();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        log("+++START_DOCUMENT,parse name:" + parser.getName());
                        break;
                    case XmlPullParser.START_TAG:
                        log("+++START_TAG,parse name:" + parser.getName() + ",inSong:" + inInfo);
                        if (inInfo) {
                            if (item != null) {
                                // A record reads song_title and title into separate fields, and
                                // likewise artist_name and author; a tag repeated within one
                                // record keeps the last value.
                                if (name.equalsIgnoreCase("auto_id")) {
                                    item.mAutoId = parser.nextText();
                                }else if (name.equalsIgnoreCase("song_id")) {
                                    item.mSongId = parser.nextText();
                                }
                                else if (name.equalsIgnoreCase("title")) {
                                    item.mTitle = parser.nextText();
                                }
                                else if (name.equalsIgnoreCase("author")) {
                                    item.mAuthor = parser.nextText();
                                }
                                else if (name.equalsIgnoreCase("album_id")) {
                                    item.mAlbumId = parser.nextText();
                                }
                                else if (name.equalsIgnoreCase("album_title")) {
                                    item.mAlbumTitle = parser.nextText();
                                }
                                else if (name.equalsIgnoreCase("update_date")) {
                                    item.mUpdateDate = parser.nextText();
                                }
                                else if (name.equalsIgnoreCase("lrclink")) {
                                    item.mLrcLink = parser.nextText();
                                }
                                else if (name.equalsIgnoreCase("pic_big")) {
                                    item.mPicBig = parser.nextText();
                                }
                                else if (name.equalsIgnoreCase("pic_small")) {
                                    item.mPicSmall = parser.nextText();
                                }
                                else if (name.equalsIgnoreCase("artist_name")) {
                                    item.mArtistName = parser.nextText();
                                }
                                else if (name.equalsIgnoreCase("artist_id")) {
                                    item.mArtistId = parser.nextText();
                                }
                                else if (name.equalsIgnoreCase("song_title")) {
                                    item.mSongTitle = parser.nextText();
                                }
                                else if (name.equalsIgnoreCase("song_id")) {
                                    item.mSongId = parser.nextText();
                                }
                                else if (name.equalsIgnoreCase("copy_type")) {
                                    item.mSongCopyType = parser.nextText();
                                }
                                else if (name.equalsIgnoreCase("is_new")) {
                                    item.mSongIsNew = parser.nextText();
                                }
                                else if (name.equalsIgnoreCase("rank_change")) {
                                    item.mSongRank = parser.nextText();
                                }
                                
                            } else {
                                // A song tag met while a record is open does not start a second
                                // one, and that inner tag's end already commits the open record.
                                if (name.equalsIgnoreCase("song")) {
                                    item = new TopListSongData();
                                }
                            }

                        }else {
                            // Only song_list switches the walk into song mode; its list attribute
                            // is null if the tag lacks it.
                            if (name.equalsIgnoreCase("song_list")) {
                                m.mIsList = parser.getAttributeValue(null, "list");
                                inInfo = true;
                            }
                        }
                        
                        break;
                    case XmlPullParser.END_TAG:
                        log("+++END_TAG,parse name:" + parser.getName() + ",inSong:" + inInfo);
                        if (inInfo) {
                            // Closing a song commits the open record and clears item; a song end
                            // tag with no open record adds nothing.
                            if (name.equalsIgnoreCase("song")) {
                                if (item != null) {
                                    m.addItem(item);
                                }
                                item = null;
                            }else if(name.equalsIgnoreCase("song_list")){
                                // After song_list closes, a second song_list would re-enter song
                                // mode and overwrite mIsList.
                                inInfo = false;
                            }
                        }
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        log("+++END_DOCUMENT,parse name:" + parser.getName());
                        break;
                }
                // Leaf end tags were already consumed by nextText(), so the END_TAG case sees
                // container end tags and those of tags that were not read.
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Parse errors are printed and swallowed; IOException propagates to the caller.
            e.printStackTrace();
        }
        return m;
    }

    /**
     * Writes nothing while debug stays false.
     */
    private void log(String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

}
