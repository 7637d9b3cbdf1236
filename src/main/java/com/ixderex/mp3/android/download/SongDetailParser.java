/*
 * Turns the song-info XML response into a SongDetail2 in a single pull-parser pass steered by two
 * flags. Outside both sections it only looks for the songurl and songinfo start tags. Inside
 * songinfo it copies the text of known child tags into the detail. Inside songurl it reads a hash
 * and builds one SongUrlInfo per url_elt, adding it when that element ends. Tag names match
 * without regard to case, and unknown tags are skipped. Malformed XML stops the loop and the
 * partly filled detail is still returned, while an IOException propagates.
 */
package com.ixderex.mp3.android.download;

import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class SongDetailParser extends XmlParserBase {

    private final boolean enabled = false;
    private final String tag = "SongDetailParser";

    SongDetailParser() {
    }

    /**
     * The base parser calls this hook; the SongDetail2 it returns is what SongDetailFetcher casts
     * back.
     */
    @Override
    protected final ParseResult parse(XmlPullParser xmlpullparser) throws IOException {
        return parseSongDetail(xmlpullparser);
    }

    private static SongDetail2 parseSongDetail(XmlPullParser xmlpullparser) throws IOException {
        String detail = "+++parse name:" + xmlpullparser.getName();

        SongDetail2 songdetail = new SongDetail2();
        try {
            boolean inUrlTag = false;
            boolean inSongInfo = false;
            // eventType is read before nextTag, so the first pass still sees the starting event,
            // usually START_DOCUMENT, while getName already reports the first tag's name.
            int eventType = xmlpullparser.getEventType();
            SongUrlInfo songUrlInfo = null;

            xmlpullparser.nextTag();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events, but those reach only the default branch, so
                // name is never dereferenced there.
                String name = xmlpullparser.getName();
                switch (eventType) {
                    // Text, comments and any other event types are ignored.
                    default:
                        break;
                    case XmlPullParser.END_TAG:
                        // In URL mode, the end of url_elt commits the current SongUrlInfo and
                        // clears it so the next url_elt starts fresh; the end of songurl leaves
                        // URL mode.
                        if (inUrlTag) {
                            if (name.equalsIgnoreCase("url_elt")) {
                                if (songUrlInfo != null) {
                                    songdetail.addUrlInfo(songUrlInfo);
                                }

                                songUrlInfo = null;
                            } else if (name.equalsIgnoreCase("songurl")) {
                                inUrlTag = false;
                            }
                        } else if (inSongInfo) {
                            // Other end tags inside songinfo need no handling, since leaf text has
                            // already been consumed by nextText.
                            if (name.equalsIgnoreCase("songinfo")) {
                                inSongInfo = false;
                            }
                        }

                        break;
                    case XmlPullParser.START_DOCUMENT:
                        // nextTag() has already moved to the first tag, which is handled like any start tag
                    case XmlPullParser.START_TAG:
                        // URL mode is checked before info mode, and the section tags are
                        // recognized only when neither flag is set, so a songinfo nested inside
                        // songurl is not entered.
                        if (inUrlTag) {
                            // While a url_elt is open only its five file fields are read; a hash
                            // inside a url_elt is not picked up.
                            if (songUrlInfo != null) {
                                if (name.equalsIgnoreCase("file_bitrate")) {
                                    // nextText leaves the parser on the element's END_TAG, and the
                                    // next() at the bottom steps past it, so leaf end tags never
                                    // reach the END_TAG branch.
                                    songUrlInfo.bitrate = xmlpullparser.nextText();
                                } else if (name.equalsIgnoreCase("file_link")) {
                                    songUrlInfo.link = xmlpullparser.nextText();
                                } else if (name.equalsIgnoreCase("file_extension")) {
                                    songUrlInfo.extension = xmlpullparser.nextText();
                                } else if (name.equalsIgnoreCase("file_size")) {
                                    songUrlInfo.size = xmlpullparser.nextText();
                                } else if (name.equalsIgnoreCase("is_udition_url")) {
                                    songUrlInfo.udition = xmlpullparser.nextText();
                                }
                            } else if (name.equalsIgnoreCase("url_elt")) {
                                // A url_elt start tag opens a new SongUrlInfo that collects the
                                // file_ fields until its end tag.
                                songUrlInfo = new SongUrlInfo();
                            } else if (name.equalsIgnoreCase("hash")) {
                                songdetail.hash = xmlpullparser.nextText();
                            }

                        } else if (inSongInfo) {
                            if (name.equalsIgnoreCase("song_id")) {
                                // All songinfo values are kept as raw strings; no number is parsed
                                // here.
                                songdetail.songId = xmlpullparser.nextText();
                            } else if (name.equalsIgnoreCase("pic_big")) {
                                songdetail.picBig = xmlpullparser.nextText();
                            } else if (name.equalsIgnoreCase("pic_small")) {
                                songdetail.picSmall = xmlpullparser.nextText();
                            } else if (name.equalsIgnoreCase("lrclink")) {
                                songdetail.lrcLink = xmlpullparser.nextText();
                            } else if (name.equalsIgnoreCase("title")) {
                                songdetail.title = xmlpullparser.nextText();
                            } else if (name.equalsIgnoreCase("author")) {
                                songdetail.author = xmlpullparser.nextText();
                            } else if (name.equalsIgnoreCase("album_id")) {
                                songdetail.albumId = xmlpullparser.nextText();
                            } else if (name.equalsIgnoreCase("album_title")) {
                                songdetail.albumTitle = xmlpullparser.nextText();
                            } else if (name.equalsIgnoreCase("language")) {
                                songdetail.language = xmlpullparser.nextText();
                            } else if (name.equalsIgnoreCase("country")) {
                                songdetail.country = xmlpullparser.nextText();
                            } else if (name.equalsIgnoreCase("compose")) {
                                songdetail.compose = xmlpullparser.nextText();
                            } else if (name.equalsIgnoreCase("songwriting")) {
                                songdetail.songwriting = xmlpullparser.nextText();
                            } else if (name.equalsIgnoreCase("publishtime")) {
                                songdetail.publishTime = xmlpullparser.nextText();
                            } else if (name.equalsIgnoreCase("file_duration")) {
                                songdetail.fileDuration = xmlpullparser.nextText();
                            } else if (name.equalsIgnoreCase("copy_type")) {
                                songdetail.copyType = xmlpullparser.nextText();
                            }

                        } else if (name.equalsIgnoreCase("songurl")) {
                            // Entering a section only sets its flag; its children are read on
                            // later passes.
                            inUrlTag = true;
                        } else if (name.equalsIgnoreCase("songinfo")) {
                            inSongInfo = true;
                        }
                        break;
                }

                eventType = xmlpullparser.next();
            }

        } catch (XmlPullParserException e) {
            // On malformed XML the stack trace is printed and the loop ends; a url_elt still open
            // is lost because addUrlInfo runs only at its end tag.
            e.printStackTrace();
        }
        // Never null, even when the document had no matching tags.
        return songdetail;

    }
}
