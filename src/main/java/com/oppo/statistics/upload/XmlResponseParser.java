/*
 * Reads a server XML reply with a pull parser and treats it as accepted when it holds a positive
 * size value. skipElement lets parseSizeResponse step over any child element it does not use.
 */
package com.oppo.statistics.upload;

import android.text.TextUtils;

import com.oppo.statistics.model.SizeHolder;
import com.oppo.statistics.storage.ConvertUtils;
import com.oppo.statistics.storage.StatisticsLogger;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parser of xml format for server response.
 */
public class XmlResponseParser {

    /**
     * Must be called on a START_TAG. It advances to the END_TAG with the same name and stops
     * there, which is the position the require call after it in parseSizeResponse checks.
     */
    private static void skipElement(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        String element = parser.getName();
        while (parser.next() > 0) {
            if (parser.getEventType() == XmlPullParser.END_TAG
                    && parser.getName().equals(element)) {
                return;
            }
        }
    }

    /**
     * Expects a root response element and reads only its size child. For example,
     * <response><code>1</code><size>12</size></response> skips code, stores 12 and returns true.
     * Null or empty input returns false at once.
     */
    public static boolean parseSizeResponse(String xml) {
        boolean result = false;
        String msg = "";
        SizeHolder holder = new SizeHolder();
        try {
            if (TextUtils.isEmpty(xml)) {
                return result;
            }

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, "", "response");
            // Each pass starts on a child start tag. After nextText or skipElement, the parser
            // must sit on that same child's end tag.
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                String name = parser.getName();
                parser.require(XmlPullParser.START_TAG, "", name);
                if ("size".equals(name)) {
                    holder.setSize(ConvertUtils.getInt(parser.nextText()));
                } else {
                    skipElement(parser);
                }
                parser.require(XmlPullParser.END_TAG, "", name);
            }
            parser.require(XmlPullParser.END_TAG, "", "response");
        } catch (Exception e) {
            // A parse error is only logged; any size already stored still decides the result
            // below.
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
        // Only a stored size above zero counts as success.
        if (holder.getSize() > 0) {
            result = true;
            StatisticsLogger.logInfo("NearMeStatistics", "Parser success! " + result);
        } else {
            StatisticsLogger.logError("NearMeStatistics", "Parser error:" + msg);
        }
        return result;
    }
}
