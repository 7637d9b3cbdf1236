/*
 * Reads a public radio channel's song list into RadioPublicChannelData. Top-level error_code,
 * channel and channelid fill the result, and each song element inside songlist becomes a
 * RadioChannelSongData appended to it. parse() hands off to parseRadioPublicChannel, which makes
 * one pass over the pull-parser events. It uses the insongList flag and a nullable songData to
 * tell whether a start tag belongs to the result, the list or a song. Pull-parser errors are
 * printed and the partly filled result is returned.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.RadioChannelSongData;
import com.ixderex.mp3.android.onlinedata.xml.type.RadioPublicChannelData;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RadioPublicChannelParser extends XmlParserBase {

    private final String tag = "RadioListParser";
    private final boolean logEnabled = false;

    public RadioPublicChannelParser() {

    }

    @Override
    protected ParseResult parse(XmlPullParser p) throws IOException {
        return parseRadioPublicChannel(p);
    }
    
    private void log(String msg) {
        if (logEnabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * Example:
     * <channel>Rock</channel><songlist><song><songid>5</songid><title>T</title></song></songlist>
     * gives mChannelName Rock and one song with id 5 and title T. Fields are read with nextText(),
     * which also consumes their end tags, so only song and songlist end tags matter below.
     */
    protected RadioPublicChannelData parseRadioPublicChannel(XmlPullParser p) throws IOException {
        log("+++parse name:" + p.getName());
        RadioPublicChannelData res = new RadioPublicChannelData();
        try {
            int eventType = p.getEventType();
            int current = eventType;
            // current keeps the event from before nextTag(), so the first loop pass matches
            // nothing. The element that nextTag() reached is then stepped over by next().
            p.nextTag();
            String name;
            RadioChannelSongData songData = null;
            boolean insongList = false;
            while (current != XmlPullParser.END_DOCUMENT) {
                name = p.getName();
                switch (current) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.END_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    log("+++parse name:" + p.getName());
                    // Inside songlist, a song tag opens a new record only when none is open. While
                    // a record is open, a nested song tag is ignored and only field names are
                    // read.
                    if (insongList) {
                        if (songData != null) {
                            if ("songid".equalsIgnoreCase(name)) {
                                songData.mSongId = p.nextText();
                            } else if ("title".equalsIgnoreCase(name)) {
                                songData.mSongTitle = p.nextText();
                            } else if ("artist".equalsIgnoreCase(name)) {
                                songData.mArtist = p.nextText();
                            } else if ("thumb".equalsIgnoreCase(name)) {
                                songData.mThumb = p.nextText();
                            } else if (name.equalsIgnoreCase("copy_type")) {
                                songData.mSongCopyType = p.nextText();
                            }
                        } else if ("song".equalsIgnoreCase(name)) {
                            songData = new RadioChannelSongData();
                        }
                    } else {
                        // These top-level names are read only outside songlist; channel or
                        // channelid tags inside the list are ignored.
                        if ("error_code".equalsIgnoreCase(name)) {
                            res.mErrorCode = p.nextText();
                        } else if ("channel".equalsIgnoreCase(name)) {
                            res.mChannelName = p.nextText();
                        } else if ("channelid".equalsIgnoreCase(name)) {
                            res.mChannelId = p.nextText();
                        } else if ("songlist".equalsIgnoreCase(name)) {
                            insongList = true;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // songlist is tested first, so closing the list clears the flag whatever else
                    // is open. A song record left unclosed at that point stays in songData and is
                    // not added.
                    if ("songlist".equalsIgnoreCase(name)) {
                        insongList = false;
                    } else if (insongList) {
                        if ("song".equalsIgnoreCase(name)) {
                            if (songData != null) {
                                res.addItem(songData);
                            }
                            songData = null;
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
