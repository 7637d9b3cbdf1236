/*
 * Reads a radio channel XML response into a Wrapper. Channel-level elements fill the Wrapper's
 * title, subtitle and summary, and each songinfo element becomes a Record added to it. parse()
 * from XmlParserBase hands off to parseRadioChannel, which walks the pull-parser events in one
 * loop. A local Record that is null outside a songinfo element decides whether a start tag is read
 * as a channel field or as a song field. Pull-parser errors are printed, and whatever was
 * collected by then is returned.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.Record;
import com.ixderex.mp3.android.onlinedata.xml.type.Wrapper;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RadioChannelParser extends XmlParserBase {

    /**
     * Log tag used by log(). Messages are written only when logEnabled is true, and that flag is a
     * final false.
     */
    private final String tag = "RadioListParser";
    private final boolean logEnabled = false;

    public RadioChannelParser() {
        
    }
    
    @Override
    protected ParseResult parse(XmlPullParser p) throws IOException {
        return parseRadioChannel(p);
    }
    
    private void log(String msg) {
        if (logEnabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * Leaf values are read with nextText(), which leaves the parser on the element's END_TAG; the
     * next() that follows steps past it. So END_TAG events reaching the switch come only from
     * container elements such as songinfo. Example:
     * <songinfo><song_id>7</song_id><extra>x</extra></songinfo> yields one Record with key 7 and
     * value x.
     */
    protected Wrapper parseRadioChannel(XmlPullParser p) throws IOException {
        log("+++parse name:" + p.getName());
        Wrapper res = new Wrapper();
        try {
            int eventType = p.getEventType();
            int current = eventType;
            // current still holds the event read before this call, so the first loop pass matches
            // nothing. next() then steps past the element that nextTag() moved to, and that first
            // element's start tag is never matched.
            p.nextTag();
            String name;
            Record data = null;
            while (current != XmlPullParser.END_DOCUMENT) {
                name = p.getName();
                switch (current) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.END_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    log("+++parse name:" + p.getName());
                    // Outside a songinfo, channel_name, channel_id and channel_description map to
                    // title, subtitle and summary. Inside one, those names are ignored and only
                    // song_id, extra and copy_type are read.
                    if (data == null) {
                        if ("channel_name".equalsIgnoreCase(name)) {
                            res.title = p.nextText();
                        } else if ("channel_id".equalsIgnoreCase(name)) {
                            res.subtitle = p.nextText();
                        } else if ("channel_description".equalsIgnoreCase(name)) {
                            res.summary = p.nextText();
                        } else if ("songinfo".equalsIgnoreCase(name)) {
                            data = new Record();
                        }
                    } else {
                        if ("song_id".equalsIgnoreCase(name)) {
                            data.key = p.nextText();
                        } else if ("extra".equalsIgnoreCase(name)) {
                            data.value = p.nextText();
                        } else if (name.equalsIgnoreCase("copy_type")) {
                            data.description = p.nextText();
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    log("+++parse name:" + p.getName() + ",insong:" + false);
                    if (data != null) {
                        // A Record is added only when its own songinfo end tag is seen. A record
                        // still open when the document ends is not added.
                        if ("songinfo".equalsIgnoreCase(name)) {
                            res.addItem(data);
                            data = null;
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
