/*
 * Reads a song list document into NewSongListData. The song_list element's list attribute becomes
 * title, and each song element inside it becomes a NewSongItemData appended through addItem once
 * its end tag arrives. parse forwards to parseSongList, which keeps two pieces of state across
 * events, inList and the song being built, so tags are read only between song_list's start and end
 * tags. The result is never null: XmlPullParserException is printed and the partial list is
 * returned, while IOException propagates to the caller.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.NewSongItemData;
import com.ixderex.mp3.android.onlinedata.xml.type.NewSongListData;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewSongListParser extends XmlParserBase {

    private final boolean debug = false;
    private final String tag = "TopListSongParser";
    
    private void log(String content){
        if(debug){
            Log.d(tag, content);
        }
    }
    
    @Override
    protected ParseResult parse(XmlPullParser xmlPullParser) throws IOException {
        return parseSongList(xmlPullParser);
    }

    protected NewSongListData parseSongList(XmlPullParser parser)
            throws IOException {
        log("+++parse name:" + parser.getName());
        int event;
        // Returned even when no song_list tag appears, in which case title stays unset and there
        // are no items.
        NewSongListData songListData = new NewSongListData();
        NewSongItemData songItemData = null;
        boolean inList = false;
        try {
            // event holds the type from before nextTag, so the first loop pass handles that older
            // event. When it is START_DOCUMENT, the first tag never reaches the START_TAG branch.
            event = parser.getEventType();
            parser.nextTag();
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    log("+++START_DOCUMENT,parse name:" + parser.getName());
                    break;
                case XmlPullParser.START_TAG:
                    log("+++START_TAG,parse name:" + parser.getName()
                            + ",inSong:" + inList);
                    // Outside song_list, every start tag other than song_list is skipped, song
                    // included.
                    if (inList) {
                        if (songItemData != null) {
                            // Names match case-insensitively. nextText leaves the parser on the
                            // field's END_TAG, which the next() at the loop end skips, so only
                            // container end tags reach the END_TAG case.
                            if (name.equalsIgnoreCase("song_id")) {
                                songItemData.mSongId = parser.nextText();
                            } else if (name.equalsIgnoreCase("title")) {
                                songItemData.mTitle = parser.nextText();
                            } else if (name.equalsIgnoreCase("author")) {
                                songItemData.mAuthor = parser.nextText();
                            } else if (name.equalsIgnoreCase("album_id")) {
                                songItemData.mAlbumId = parser.nextText();
                            } else if (name.equalsIgnoreCase("album_title")) {
                                songItemData.mAlbumTitle = parser.nextText();
                            } else if (name.equalsIgnoreCase("ting_uid")) {
                                songItemData.mTingUid = parser.nextText();
                            } else if (name.equalsIgnoreCase("lrclink")) {
                                songItemData.mLrcLink = parser.nextText();
                            } else if (name.equalsIgnoreCase("pic_big")) {
                                songItemData.mPicBig = parser.nextText();
                            } else if (name.equalsIgnoreCase("pic_small")) {
                                songItemData.mPicSmall = parser.nextText();
                            } else if (name.equalsIgnoreCase("artist_id")) {
                                songItemData.mArtistId = parser.nextText();
                            } else if (name.equalsIgnoreCase("song_id")) {
                                songItemData.mSongId = parser.nextText();
                            } else if (name.equalsIgnoreCase("copy_type")) {
                                songItemData.mSongCopyType = parser.nextText();
                            }
                        } else if (name.equalsIgnoreCase("song")) {
                            // A song start seen while another song is open falls into the field
                            // chain above and is ignored, so the open song keeps collecting until
                            // the first song end tag.
                            songItemData = new NewSongItemData();
                        }
                    } else if (name.equalsIgnoreCase("song_list")) {
                        // Null when song_list has no list attribute.
                        songListData.title = parser.getAttributeValue(null, "list");
                        inList = true;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    log("+++END_TAG,parse name:" + parser.getName()
                            + ",inSong:" + inList);

                    if (inList) {
                        // Because songs are added on their end tag, a song cut short by the end of
                        // input or by a syntax error is never added. Clearing songItemData lets
                        // the next song start a fresh object.
                        if (name.equalsIgnoreCase("song")) {
                            if (songItemData != null) {
                                songListData.addItem(songItemData);
                            }
                            songItemData = null;
                        } else if (name.equalsIgnoreCase("song_list")) {
                            // Song tags after this point are ignored. A later song_list start
                            // would switch reading back on and overwrite title.
                            inList = false;
                        }
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    log("+++END_DOCUMENT,parse name:" + parser.getName());
                    break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            // A syntax error stops the loop, and songs added before it stay in the returned list.
            e.printStackTrace();
        }
        return songListData;
    }

}
