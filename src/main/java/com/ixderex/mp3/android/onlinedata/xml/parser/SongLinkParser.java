/*
 * Reads one element into a MusicInfo. The anum and num attributes and the text at the parser's
 * starting position seed the object. Child tags then add entries, a lyric link and a tag value,
 * and any other child is handed to the inherited skip(). The first END_TAG event the loop meets
 * ends the method.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import com.ixderex.mp3.android.onlinedata.xml.type.MusicInfo;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SongLinkParser extends XmlParserBase {

    private static final boolean debug = false;

    @Override
    protected ParseResult parse(XmlPullParser parser) throws IOException {
        ParseResult result = parseSongLink(parser);
        return result;
    }

    protected MusicInfo parseSongLink(XmlPullParser parser) throws IOException {
        // Attributes and text come from wherever the parser sits at entry, before any movement, so
        // the caller decides which element they describe.
        String anum_attr = parser.getAttributeValue(null, "anum");
        String num_attr = parser.getAttributeValue(null, "num");
        String text = parser.getText();
        MusicInfo m = new MusicInfo(anum_attr, num_attr, text);
        try {
            int eventType = parser.getEventType();
            parser.nextTag();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("Link".equalsIgnoreCase(name)) {
                            m.addEntry(parser.nextText());
                        }
                        else if ("Lrcurl".equalsIgnoreCase(name)) {
                            m.setLink(parser.nextText());
                        }else if("Ec".equalsIgnoreCase(name)){
                            m.setTag(parser.nextText());
                        }else{
                            skip(parser);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Link, Lrcurl and Ec children have their end tags consumed by nextText()
                        // and the following next(), so their end tags never trigger this return.
                        return m;
                    case XmlPullParser.END_DOCUMENT:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Parse errors are printed, and the partly filled object is returned.
            e.printStackTrace();
        }
        return m;
    }

}
