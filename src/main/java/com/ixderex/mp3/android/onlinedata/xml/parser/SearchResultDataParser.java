/*
 * Reads a search response into SearchResultData. It collects the query and rs_words text, a list
 * of SearchResultSong entries from song_list, and, unless the constructor flag says to skip them,
 * one SearchResultArtist and one SearchResultAlbum. parse() hands off to parseSearchResult, which
 * walks the pull-parser events once. Four flags (inSong, inPages, inArtist, inAlbum) record which
 * section the current start tag belongs to. Song titles and authors pass through stripHighlight to
 * remove em markup. Pull-parser errors are printed and the partly built result is returned, while
 * IOException propagates.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.SearchResultAlbum;
import com.ixderex.mp3.android.onlinedata.xml.type.SearchResultArtist;
import com.ixderex.mp3.android.onlinedata.xml.type.SearchResultData;
import com.ixderex.mp3.android.onlinedata.xml.type.SearchResultSong;
import com.ixderex.mp3.android.utils.StringUtils;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SearchResultDataParser extends XmlParserBase {

    private final String tag = "SearchResultDataParser";
    private final boolean logEnabled = false;
    
    /**
     * When true, artist and album elements do not open their sections. res.mArtistInfo and
     * res.mAlbumInfo are then never assigned here.
     */
    private boolean skipArtistAlbum;
    
    public SearchResultDataParser(boolean _skipArtistAlbum) {
        skipArtistAlbum = _skipArtistAlbum;
    }
    
    @Override
    protected ParseResult parse(XmlPullParser p) throws IOException {
        return parseSearchResult(p);
    }
    
    private void log(String msg) {
        if (logEnabled) {
            Log.e(tag, msg);
        }
    }
    
    /**
     * The pattern removes <em> and any three-character tag ending in em whose second character is
     * arbitrary, such as </em>. Example: "Hi <em>Jo</em>" becomes "Hi Jo". Input that
     * StringUtils.isEmpty treats as empty yields "" rather than being passed through.
     */
    private String stripHighlight(String _str) {
        if (StringUtils.isEmpty(_str)) {
            return "";
        } else {
            return _str.replaceAll("(<.em>)|(<em>)", "");
        }
    }

    /**
     * Example: <song_list><song><song_id>9</song_id><title>A <em>B</em></title></song></song_list>
     * adds one song with id 9 and title "A B". Each field is read with nextText(), which leaves
     * the parser on its end tag. So only section and record end tags reach the END_TAG case.
     */
    protected SearchResultData parseSearchResult(XmlPullParser p) throws IOException {
        log("+++parse name:" + p.getName());
        SearchResultData res = new SearchResultData();
        try {
            int eventType = p.getEventType();
            int current = eventType;
            // current keeps the event from before nextTag(), so the first element that nextTag()
            // reaches is stepped over by next() without being matched.
            p.nextTag();
            String name;
            SearchResultSong song = null;
            SearchResultArtist artist = null;
            SearchResultAlbum album = null;
            boolean inSong = false;
            boolean inArtist = false;
            boolean inAlbum = false;
            boolean inPages = false;
            while (current != XmlPullParser.END_DOCUMENT) {
                name = p.getName();
                switch (current) {
                case XmlPullParser.START_DOCUMENT:
                    log("+++START_DOCUMENT,parse name:" + p.getName());
                    break;
                case XmlPullParser.END_DOCUMENT:
                    log("+++END_DOCUMENT,parse name:" + p.getName());
                    break;
                case XmlPullParser.START_TAG:
                    log("+++START_TAG,parse name:" + p.getName() + ",inSong:" + inSong);
                    // Sections are tested in a fixed order: songs, then pages, artist and album. A
                    // tag is read only by the first open section, and top-level names are matched
                    // only when no section is open.
                    if (inSong) {
                        // Inside song_list, a song tag opens a record only if none is open, and
                        // fields are stored only while one is.
                        if (song != null) {
                            if (name.equalsIgnoreCase("song_id")) {
                                song.mSongId = p.nextText();
                            } else if (name.equalsIgnoreCase("title")) {
                                // Only title and author are stripped; album_title and the other
                                // fields are stored as received.
                                song.mTitle = stripHighlight(p.nextText());
                            } else if (name.equalsIgnoreCase("author")) {
                                song.mAuthor = stripHighlight(p.nextText());
                            } else if (name.equalsIgnoreCase("album_id")) {
                                song.mAlbumId = p.nextText();
                            } else if (name.equalsIgnoreCase("album_title")) {
                                song.mAlbumTitle = p.nextText();
                            } else if (name.equalsIgnoreCase("lrclink")) {
                                song.mLrcLink = p.nextText();
                            } else if (name.equalsIgnoreCase("copy_type")) {
                                song.mSongCopyType = p.nextText();
                            }
                        } else if (name.equalsIgnoreCase("song")) {
                            song = new SearchResultSong();
                        }
                    } else if (inPages) {
                        if (name.equalsIgnoreCase("total")) {
                            
                        } else if (name.equalsIgnoreCase("rn_num")) {
                            
                        }
                    } else if (inArtist) {
                        // artist is non-null here because inArtist is set only in the same step
                        // that creates it.
                        if (name.equalsIgnoreCase("artist_id")) {
                            artist.mArtistId = p.nextText();
                        } else if (name.equalsIgnoreCase("ting_uid")) {
                            artist.mTingUid = p.nextText();
                        } else if (name.equalsIgnoreCase("name")) {
                            artist.mName = p.nextText();
                        } else if (name.equalsIgnoreCase("area")) {
                            artist.mArea = p.nextText();
                        } else if (name.equalsIgnoreCase("albums_total")) {
                            artist.mAlbumsTotal = p.nextText();
                        } else if (name.equalsIgnoreCase("songs_total")) {
                            artist.mSongsTotal = p.nextText();
                        } else if (name.equalsIgnoreCase("company")) {
                            artist.mConpany = p.nextText();
                        } else if (name.equalsIgnoreCase("middle")) {
                            artist.mAvatarMiddle = p.nextText();
                        } else if (name.equalsIgnoreCase("small")) {
                            artist.mAvatarSmall = p.nextText();
                        }
                    } else if (inAlbum) {
                        // album is created in the same step that sets inAlbum, so it is non-null
                        // here.
                        if (name.equalsIgnoreCase("album_id")) {
                            album.mAlbumId = p.nextText();
                        } else if (name.equalsIgnoreCase("artist_id")) {
                            album.mArtistId = p.nextText();
                        } else if (name.equalsIgnoreCase("author")) {
                            album.mAuthor = p.nextText();
                        } else if (name.equalsIgnoreCase("title")) {
                            album.mTitle = p.nextText();
                        } else if (name.equalsIgnoreCase("songs_total")) {
                            album.mSongsTotal = p.nextText();
                        } else if (name.equalsIgnoreCase("publishtime")) {
                            album.mPulishTime = p.nextText();
                        } else if (name.equalsIgnoreCase("pic_small")) {
                            album.mPicSmall = p.nextText();
                        } else if (name.equalsIgnoreCase("pic_big")) {
                            album.mPicBig = p.nextText();
                        }
                    } else {
                        // These names are matched only outside every section, so a query or
                        // rs_words tag inside song_list or artist is not read into the result.
                        if (name.equalsIgnoreCase("query")) {
                            res.mQuery = p.nextText();
                        } else if (name.equalsIgnoreCase("is_artist")) {
                            // value is read and discarded
                            p.nextText();
                        } else if (name.equalsIgnoreCase("is_album")) {
                            // value is read and discarded
                            p.nextText();
                        } else if (name.equalsIgnoreCase("rs_words")) {
                            res.mRsWords = p.nextText();
                        } else if (name.equalsIgnoreCase("pages")) {
                            inPages = true;
                        } else if (name.equalsIgnoreCase("song_list")) {
                            inSong = true;
                        } else if (name.equalsIgnoreCase("artist")) {
                            // When skipping, inArtist stays false. The artist's children then fall
                            // through to the top-level branch, where only the top-level names
                            // above are matched.
                            if (!skipArtistAlbum) {
                                artist = new SearchResultArtist();
                                inArtist = true;
                            }
                        } else if (name.equalsIgnoreCase("album")) {
                            if (!skipArtistAlbum) {
                                album = new SearchResultAlbum();
                                inAlbum = true;
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    log("+++END_TAG,parse name:" + p.getName() + ",inSong:" + inSong);
                    // End tags follow the same section order as start tags. A song end tag adds
                    // the open record and clears it, so a second song end tag without a new start
                    // adds nothing.
                    if (inSong) {
                        if (name.equalsIgnoreCase("song_list")) {
                            inSong = false;
                        } else if (name.equalsIgnoreCase("song")) {
                            if (song != null) {
                                res.addItem(song);
                            }
                            song = null;
                        }
                    } else if (inArtist) {
                        if (name.equalsIgnoreCase("artist")) {
                            // The artist is stored only when its section closes. A document that
                            // ends inside it leaves mArtistInfo unassigned here.
                            res.mArtistInfo = artist;
                            inArtist = false;
                        }
                    } else if (inAlbum) {
                        if (name.equalsIgnoreCase("album")) {
                            // As with the artist, the album is stored only on its own closing tag.
                            res.mAlbumInfo = album;
                            inAlbum = false;
                        }
                    } else if (inPages) {
                        if (name.equalsIgnoreCase("pages")) {
                            inPages = false;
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
