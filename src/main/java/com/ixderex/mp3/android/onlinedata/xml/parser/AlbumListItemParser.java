/*
 * Turns an album reply into an AlbumListItemData. Album-level fields are copied onto the result
 * until the albumInfo element closes, and after that the same loop switches to collecting songs.
 * One boolean, inSong, selects between the two phases. item holds the song being filled between a
 * songList_elt start tag and its end tag, where it is handed to addItem. Tag names are compared
 * ignoring case, unknown tags are passed over unread, and a malformed document ends the loop early
 * but still returns what was gathered.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.AlbumListItemData;
import com.ixderex.mp3.android.onlinedata.xml.type.AlbumListItemSongData;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AlbumListItemParser extends XmlParserBase {

    private final String tag = "AlbumListItemParser";

    private final boolean debug = false;

    /**
     * Wraps each song record; its end tag is what commits the pending item.
     */
    private final String songListTag = "songList_elt";

    public AlbumListItemParser() {
    }

    @Override
    protected ParseResult parse(XmlPullParser parser) throws IOException {
        ParseResult result = parseAlbumList(parser);
        return result;
    }

    protected AlbumListItemData parseAlbumList(XmlPullParser parser) throws IOException {
        log("+++parse name:" + parser.getName());
        AlbumListItemData m = new AlbumListItemData();
        boolean inSong = false;// inSong= false完成数据搜集后为false
        // Stays null outside a song record, so song fields seen before a songList_elt start tag
        // are dropped.
        AlbumListItemSongData item = null;
        try {
            // The starting event type is captured before nextTag(), so when it is START_DOCUMENT
            // the first pass pairs that event with the root tag's name, and that tag is only
            // logged.
            int eventType = parser.getEventType();
            parser.nextTag();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        log("+++START_DOCUMENT,parse name:" + name);
                        break;
                    case XmlPullParser.START_TAG:
                        log("+++START_TAG,parse name:" + name + ",inSong:" + inSong);
                        // In the song phase only song fields are read, and only once a record is
                        // open; the album branch is skipped even for tags such as title that both
                        // levels share.
                        if (inSong) {
                            if (item != null) {
                                if (name.equalsIgnoreCase("song_id")) {
                                    item.mSongId = parser.nextText();
                                } else if (name.equalsIgnoreCase("title")) {
                                    item.mTitle = parser.nextText();
                                } else if (name.equalsIgnoreCase("ting_uid")) {
                                    item.mTingUid = parser.nextText();
                                } else if (name.equalsIgnoreCase("author")) {
                                    item.mAuthor = parser.nextText();
                                } else if (name.equalsIgnoreCase("album_id")) {
                                    item.mAlbumId = parser.nextText();
                                } else if (name.equalsIgnoreCase("album_title")) {
                                    item.mAlbumTitle = parser.nextText();
                                } else if (name.equalsIgnoreCase("pic_big")) {
                                    item.mPicBig = parser.nextText();
                                } else if (name.equalsIgnoreCase("pic_small")) {
                                    item.mPicSmall = parser.nextText();
                                } else if (name.equalsIgnoreCase("copy_type")) {
                                    item.mSongCopyType = parser.nextText();
                                }

                            } else {
                                if (name.equalsIgnoreCase(songListTag)) {
                                    item = new AlbumListItemSongData();
                                }
                            }

                        }else {
                        	// Album-level branch: it runs before albumInfo closes and again after
                        	// songlist closes, so matching tags in either stretch overwrite these
                        	// fields.
                        	if (name.equalsIgnoreCase("album_id")) {
                                m.mAlbumId = parser.nextText();
                            } else if (name.equalsIgnoreCase("title")) {
                                m.mTitle = parser.nextText();
                            } else if (name.equalsIgnoreCase("author")) {
                                m.mAuthor = parser.nextText();
                            } else if (name.equalsIgnoreCase("songs_total")) {
                                m.mSongsTotal = parser.nextText();
                            } else if (name.equalsIgnoreCase("publishtime")) {
                                m.mPublishTime = parser.nextText();
                            } else if (name.equalsIgnoreCase("pic_small")) {
                                m.mPicSmall = parser.nextText();
                            } else if (name.equalsIgnoreCase("pic_big")) {
                                m.mPicBig = parser.nextText();
                            } else if (name.equalsIgnoreCase("artist_ting_uid")) {
                                m.mArtistTingUid = parser.nextText();
                            } 

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        log("+++END_TAG,parse name:" + name + ",inSong:" + inSong);
                        if (inSong) {
                            // Closing a record commits it and clears item, so the next record
                            // starts fresh; a record end tag with no open item adds nothing.
                            if (name.equalsIgnoreCase(songListTag)) {
                                if (item != null) {
                                    m.addItem(item);
                                }
                                item = null;
                            } else if (name.equalsIgnoreCase("songlist")) {
                                inSong = false;
                            }
                        }else{
                        	log("+++END_TAG111,parse name:" + name + ",inSong:" + inSong);
                        	// The song phase begins only when albumInfo closes, so song tags that
                        	// appear earlier are read as album fields or ignored.
                        	if(name.equalsIgnoreCase("albumInfo")){
                        		log("+++END_TAG222,parse name:" + name + ",inSong:" + inSong);
                        		inSong = true;
                        	}
                        }
                        
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        log("+++END_DOCUMENT,parse name:" + parser.getName());
                        break;
                }
                // The nextText() calls leave the parser on each leaf's end tag and this next()
                // moves past it, so those end tags never reach the END_TAG case.
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Malformed XML is printed and swallowed, and a partly filled result is returned;
            // IOException propagates.
            e.printStackTrace();
        }
        return m;
    }

    /**
     * Output appears only if debug is set to true; as written, the call returns without logging.
     */
    private void log(String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

}
