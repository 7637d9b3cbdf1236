/*
 * Builds a SongDetail from a reply that has a songinfo block of song fields and a songurl block of
 * url_elt entries. Two flags, inInfo and inItem, record which block the walk is in. Song fields
 * are copied onto the result only inside songinfo. Inside songurl, a hash tag sets the result's
 * songKey, and each url_elt becomes a SongUrlDetail that is committed through addItem when it
 * closes. Malformed input ends the walk with the partly filled result.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.SongDetail;
import com.ixderex.mp3.android.onlinedata.xml.type.SongUrlDetail;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SongDetailParser extends XmlParserBase {

    private final String tag = "SongDetailParser";

    private final boolean debug = false;

    public SongDetailParser() {
    }

    @Override
    protected ParseResult parse(XmlPullParser parser) throws IOException {
        ParseResult result = parseSongDetail(parser);
        return result;
    }

    protected SongDetail parseSongDetail(XmlPullParser parser) throws IOException {
        log("+++parse name:" + parser.getName());
        SongDetail m = new SongDetail();
        boolean inItem = false; // songurl
        boolean inInfo = false; // songinfo
        // Non-null only between a url_elt start tag and its end tag; file fields seen outside that
        // window are dropped.
        SongUrlDetail item = null;
        try {
            // Captured before nextTag(); when the start is START_DOCUMENT, the first pass lands in
            // the START_TAG branch with the root tag's name, so a root named songinfo or songurl
            // opens its block.
            int eventType = parser.getEventType();
            parser.nextTag();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        log("+++START_DOCUMENT,parse name:" + parser.getName());
                        // falls through: nextTag() already moved to the first tag
                    case XmlPullParser.START_TAG:
                        log("+++START_TAG,parse name:" + parser.getName() + ",inItem:" + inItem);
                        if (!inItem) {
                            // Blocks are entered only when neither flag is set, so a songurl
                            // nested inside songinfo is not opened.
                            if (!inInfo) {
                                if (name.equalsIgnoreCase("songurl")){
                                    inItem = true;
                                }else if(name.equalsIgnoreCase("songinfo")){
                                    inInfo = true;
                                }
                                
                            }else if (name.equalsIgnoreCase("song_id")) {
                                m.mSongId = parser.nextText();
                            } else if (name.equalsIgnoreCase("pic_big")) {
                                m.mPicBig = parser.nextText();
                            } 
                            else if (name.equalsIgnoreCase("pic_small")) {
                                m.mPicSmall = parser.nextText();
                            }
                            else if (name.equalsIgnoreCase("lrclink")) {
                                m.mLrcLink = parser.nextText();
                            }
                            else if (name.equalsIgnoreCase("title")) {
                                m.mTitle = parser.nextText();
                            }
                            else if (name.equalsIgnoreCase("author")) {
                                m.mAuthor = parser.nextText();
                            }
                            else if (name.equalsIgnoreCase("album_title")) {
                                m.mAlbumTitle = parser.nextText();
                            }
                        } else {
                            if (item == null) {
                                if (name.equalsIgnoreCase("url_elt")) {
                                    item = new SongUrlDetail();
                                }
                                else if(name.equalsIgnoreCase("hash")){
                                    m.songKey = parser.nextText();
                                }

                            } else {
                                // Each url_elt yields one SongUrlDetail, and a field repeated
                                // within the same record keeps the last value.
                                if (name.equalsIgnoreCase("file_bitrate")) {
                                    item.mFileBitrate = parser.nextText();
                                } else if (name.equalsIgnoreCase("file_extension")) {
                                    item.mFileExt = parser.nextText();
                                } else if (name.equalsIgnoreCase("file_size")) {
                                    item.mFileSize = parser.nextText();
                                } else if (name.equalsIgnoreCase("is_udition_url")) {
                                    item.mIsUditionUrl = parser.nextText();
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        log("+++END_TAG,parse name:" + parser.getName() + ",inItem:" + inItem);
                        if (!inItem) {
                            // Only the songinfo end tag clears inInfo; end tags of its leaf fields
                            // never get here because nextText() already consumed them.
                            if (inInfo && name.equalsIgnoreCase("songinfo")) {
                                inInfo = false;
                            }
                        } else {
                            // Closing url_elt commits the item and resets item, so the next
                            // url_elt starts a new record.
                            if (name.equalsIgnoreCase("url_elt")) {
                                if (item != null) {
                                    m.addItem(item);
                                }
                                item = null;
                            } else if (name.equalsIgnoreCase("songurl")) {
                                // Leaving songurl restores the outer state, where songinfo can be
                                // entered again.
                                inItem = false;
                            }

                        }
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        log("+++END_DOCUMENT,parse name:" + parser.getName());
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Parse errors are printed and swallowed, so callers receive the partly filled detail;
            // IOException propagates.
            e.printStackTrace();
        }
        return m;
    }

    /**
     * Silent unless debug is changed to true.
     */
    private void log(String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

}
