/*
 * Reads a reply document and returns a Label whose text holds the content of the error_code
 * element, or the last one reached if several appear. All other tags are only walked past. A
 * malformed document stops the walk, but the Label built so far is still returned.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.Label;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddOrCancelFavResultParser extends XmlParserBase {

    private final String tag = "AddOrCancelFavResultParser";

    private final boolean debug = false;

    @Override
    protected ParseResult parse(XmlPullParser parser) throws IOException {
        ParseResult result = parseResult(parser);
        return result;
    }

    protected Label parseResult(XmlPullParser parser) throws IOException {
        Label m = new Label();
        try {
            // The event type is read before nextTag() moves on, so the first pass is judged by the
            // starting event while getName() already names the tag that nextTag() reached.
            int eventType = parser.getEventType();
            parser.nextTag();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        log("+++START_TAG,parse name:" + parser.getName());
                        if ("error_code".equalsIgnoreCase(name)) {
                            // nextText() leaves the parser on error_code's end tag, and the next()
                            // at the bottom of the loop steps past it.
                            m.text = parser.nextText();
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Parse errors are printed and swallowed, so the caller gets the Label as filled so
            // far; IOException still propagates.
            e.printStackTrace();
        }
        return m;
    }

    private void log(String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

}
