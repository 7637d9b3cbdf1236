/*
 * Collects the text of word elements found after a suggestion_list start tag into a StringList.
 * parse() hands off to parseSearchSuggestion, which walks the pull-parser events once using a
 * single flag. Word tags seen before the list opens are ignored. Pull-parser errors are printed,
 * and the words gathered so far are returned.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.text.TextUtils;
import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.StringList;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SearchSuggestionDataParser extends XmlParserBase {

    private final String tag = "SearchSuggestionDataParser";
    private final boolean logEnabled = false;

    public SearchSuggestionDataParser() {

    }

    @Override
    protected ParseResult parse(XmlPullParser p) throws IOException {
        return parseSearchSuggestion(p);
    }

    private void log(String msg) {
        if (logEnabled) {
            Log.e(tag, msg);
        }
    }

    protected StringList parseSearchSuggestion(XmlPullParser p) throws IOException {
        log("+++parse name:" + p.getName());
        StringList res = new StringList();
        try {
            int eventType = p.getEventType();
            int current = eventType;
            // current keeps the event from before nextTag(), so the element that nextTag() reaches
            // is stepped over by next() unmatched.
            p.nextTag();
            String name;
            boolean inSuggestion = false;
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
                        log("+++START_TAG,parse name:" + p.getName() + ",inSong:" + inSuggestion);
                        // END_TAG does nothing here, so the flag is never cleared. Once the list
                        // opens, every later word element is collected, including any that come
                        // after the list closes.
                        if (inSuggestion) {
                            if (name.equalsIgnoreCase("word")) {
                                String word = p.nextText();
                                // Null and empty words are dropped: <word></word> adds nothing,
                                // while <word>abc</word> adds abc.
                                if (word != null && !TextUtils.isEmpty(word)) {
                                    res.addValue(word);
                                }
                            }
                        } else if (name.equalsIgnoreCase("suggestion_list")) {
                            inSuggestion = true;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        log("+++END_TAG,parse name:" + p.getName() + ",inSong:" + inSuggestion);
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
