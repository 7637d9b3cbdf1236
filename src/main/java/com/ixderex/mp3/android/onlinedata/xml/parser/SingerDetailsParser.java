/*
 * Reads a singer's profile response into one SingerDetailsData, copying the text of known elements
 * such as name, area, company, avatars and totals into its fields. parse() hands off to
 * parseSingerDetails, which loops over the pull-parser events and passes every unrecognised
 * element to the base class's skipTag. The loop stops at the first end tag that reaches its
 * switch. Pull-parser errors are printed and the partly filled data is returned.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.SingerDetailsData;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SingerDetailsParser extends XmlParserBase {

    private final String tag = "SingerDetailsParser";
    private final boolean logEnabled = false;

    public SingerDetailsParser() {
        
    }
    
    @Override
    protected ParseResult parse(XmlPullParser p) throws IOException {
        return parseSingerDetails(p);
    }
    
    private void log(String msg) {
        if (logEnabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * 获取歌手信息
     */
    protected SingerDetailsData parseSingerDetails(XmlPullParser parser) throws IOException {
        // Each field is read with nextText(), which leaves the parser on that element's end tag,
        // and next() then steps past it. Matched fields therefore never reach the END_TAG case.
        SingerDetailsData data = new SingerDetailsData();
        try {
            int eventType = parser.getEventType();
            
            // eventType still holds the event from before this call, so the first pass matches
            // nothing. next() then steps past the element that nextTag() reached, and fields are
            // read from what follows it.
            parser.nextTag();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (eventType) {
                
                    case XmlPullParser.START_TAG:
                        
                        // Tags are compared without regard to case, and a repeated tag overwrites
                        // the earlier value. Any other element, including one that wraps these
                        // fields, is passed to skipTag rather than matched here.
                        if ("ting_uid".equalsIgnoreCase(tagName)) {
                            data.tingUid = parser.nextText();
                            
                        } else if ("name".equalsIgnoreCase(tagName)) {
                            data.name = parser.nextText();
                            
                        } else if ("area".equalsIgnoreCase(tagName)) {
                            data.area = parser.nextText();
                            
                        } else if ("country".equalsIgnoreCase(tagName)) {
                            data.country = parser.nextText();
                            
                        } else if ("company".equalsIgnoreCase(tagName)) {
                            data.company = parser.nextText();
                            
                        } else if ("avatar_middle".equalsIgnoreCase(tagName)) {
                            data.avatarMiddle = parser.nextText();
                            
                        } else if ("avatar_small".equalsIgnoreCase(tagName)) {
                            data.avatarSmall = parser.nextText();
                            
                        } else if ("albums_total".equalsIgnoreCase(tagName)) {
                            data.albumsTotal = parser.nextText();
                            
                        } else if ("songs_total".equalsIgnoreCase(tagName)) {
                            data.songsTotal = parser.nextText();
                            
                        } else if ("constellation".equalsIgnoreCase(tagName)) {
                            data.constellation = parser.nextText();
                            
                        } else if ("birth".equalsIgnoreCase(tagName)) {
                            data.birth = parser.nextText();
                            
                        } else {
                            // jump out unnecessary tag and text
                            skipTag(parser);
                        }
                        break;
                    
                    case XmlPullParser.END_TAG:
                        // The first END_TAG event the switch sees ends parsing. Leaf end tags are
                        // consumed by nextText() and unknown elements go to skipTag, so this is
                        // normally the closing tag of the element holding the fields.
                        return data;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Only XmlPullParserException is caught here; an IOException from the parser reaches
            // the caller.
            e.printStackTrace();
        }
        return data;
    }
}
