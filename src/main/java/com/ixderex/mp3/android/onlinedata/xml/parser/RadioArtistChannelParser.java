/*
 * Reads a radio channel document into RadioArtistChannelData. Outside the song list, error_code,
 * channel and artistid fill the channel fields. Each song element inside songlist becomes a
 * RadioChannelSongData, which is added through addItem when it closes. parse forwards to
 * parseRadioChannel, which walks the pull events once and keeps mInSong and the song being built
 * as its only state. XmlPullParserException is printed and the partly filled object is returned;
 * IOException propagates.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.RadioArtistChannelData;
import com.ixderex.mp3.android.onlinedata.xml.type.RadioChannelSongData;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Radio 电台歌曲列表Parser
 */
public class RadioArtistChannelParser extends XmlParserBase {

    private final boolean debug = false;
    
    private final String tag = "RadioListParser";
    
    private void log(String content){
        if(debug){
            Log.d(tag, content);
        }
    }

    @Override
    protected ParseResult parse(XmlPullParser xmlPullParser) throws IOException {
        return parseRadioChannel(xmlPullParser);
    }
    
    
    protected RadioArtistChannelData parseRadioChannel(XmlPullParser parser)
            throws IOException {
        log("+++parse name:" + parser.getName());
        int event;
        RadioArtistChannelData radioChannelData = new RadioArtistChannelData();
        RadioChannelSongData radioChannelSongData = null;
        // True only between songlist's start and end tags. It decides whether a title tag belongs
        // to a song or is ignored.
        boolean mInSong = false;
        try {
            // event keeps the type from before nextTag, so the first pass handles that older
            // event. When it is START_DOCUMENT, the first tag is stepped over without reaching the
            // START_TAG case.
            event = parser.getEventType();
            parser.nextTag();
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (event) {
                case XmlPullParser.START_TAG: 
                    log("+++parse name:" + parser.getName());
                    if (mInSong) {
                        if (radioChannelSongData != null) {
                            // The constant-first form gives the same result as
                            // name.equalsIgnoreCase, since name is non-null on start tags.
                            if ("songid".equalsIgnoreCase(name)) {
                                radioChannelSongData.mSongId = parser.nextText();
                            } else if ("title".equalsIgnoreCase(name)) {
                                radioChannelSongData.mSongTitle = parser.nextText();
                            } else if ("artist".equalsIgnoreCase(name)) {
                                radioChannelSongData.mArtist = parser.nextText();
                            } else if ("thumb".equalsIgnoreCase(name)) {
                                radioChannelSongData.mThumb = parser.nextText();
                            } else if (name.equalsIgnoreCase("copy_type")){
                                radioChannelSongData.mSongCopyType = parser.nextText();
                            }
                        } else if ("song".equalsIgnoreCase(name)) {
                            radioChannelSongData = new RadioChannelSongData();
                        }
                    } else {
                        // Header tags are read only outside songlist, so an error_code nested
                        // inside it is ignored.
                        if ("error_code".equalsIgnoreCase(name)) {
                            // Kept as text and not checked here, so songs are still parsed
                            // whatever its value.
                            radioChannelData.mErrorCode = parser.nextText();
                        } else if ("channel".equalsIgnoreCase(name)) {
                            radioChannelData.mChannelName = parser.nextText();
                        } else if ("artistid".equalsIgnoreCase(name)) {
                            radioChannelData.mArtistId = parser.nextText();
                        } else if ("songlist".equalsIgnoreCase(name)) {
                            mInSong = true;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // The songlist end tag is tested before mInSong, so it always clears the flag.
                    // A song still open at that point stays unadded.
                    if ("songlist".equalsIgnoreCase(name)) {
                        mInSong = false;
                    } else if (mInSong) {
                        if ("song".equalsIgnoreCase(name)) {
                            if (radioChannelSongData != null) {
                                // Songs are added only when their end tag arrives, and clearing
                                // the reference lets the next song start fresh.
                                radioChannelData.addItem(radioChannelSongData);
                            }
                            radioChannelSongData = null;
                        }
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    break;
                case XmlPullParser.START_DOCUMENT:
                    break;
                default:
                    break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            // A syntax error stops the walk, and songs already added remain in the result.
            e.printStackTrace();
        }
        return radioChannelData;
    }
}
