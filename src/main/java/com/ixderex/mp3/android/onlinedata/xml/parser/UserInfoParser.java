/*
 * Copies a flat list of user profile tags into a UserInfoData, one String field per tag name.
 * Recognised tags are read with nextText(), and any other start tag is passed to the inherited
 * skip(). The method returns at the first END_TAG event the loop sees. Malformed input stops the
 * walk and returns whatever fields were set.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.UserInfoData;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserInfoParser extends XmlParserBase {

    private static final boolean debug = false;

    @Override
    protected ParseResult parse(XmlPullParser parser) throws IOException {
        ParseResult result = parseUserInfo(parser);
        return result;
    }

    protected UserInfoData parseUserInfo(XmlPullParser parser) throws IOException {
        // Fields with no matching tag keep the values a new UserInfoData starts with.
        UserInfoData m = new UserInfoData();

        try {
            // The starting event is read before nextTag(), so the first pass is decided by that
            // event while getName() already names the tag that nextTag() reached. When the start
            // is START_DOCUMENT, no case here handles that first tag.
            int eventType = parser.getEventType();
            parser.nextTag();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Logged at info level on every start tag, regardless of the debug
                        // constant.
                        Log.i("TingUsrInfoParser", "++in baseparser parse() name = " + parser.getName());
                        if ("errno".equalsIgnoreCase(name)) {
                            // Every value, counts included, is stored as raw text without
                            // conversion, and a repeated tag overwrites the earlier value.
                            m.errno = parser.nextText();
                        }
                        else if ("bdName".equalsIgnoreCase(name)) {
                            m.bdName = parser.nextText();
                        }
                        else if ("nickName".equalsIgnoreCase(name)) {
                            m.nickName = parser.nextText();
                        }
                        else if ("userType".equalsIgnoreCase(name)) {
                            m.userType = parser.nextText();
                        }
                        else if ("gender".equalsIgnoreCase(name)) {
                            m.gender = parser.nextText();
                        }
                        else if ("avatarBig".equalsIgnoreCase(name)) {
                            m.avatarBig = parser.nextText();
                        }
                        else if ("avatarMini".equalsIgnoreCase(name)) {
                            m.avatarMini = parser.nextText();
                        }
                        else if ("tingAge".equalsIgnoreCase(name)) {
                            m.tingAge = parser.nextText();
                        }
                        else if ("tingMoney".equalsIgnoreCase(name)) {
                            m.tingMoney = parser.nextText();
                        }
                        else if ("intro".equalsIgnoreCase(name)) {
                            m.intro = parser.nextText();
                        }
                        else if ("songFavoriteNum".equalsIgnoreCase(name)) {
                            m.songFavoriteNum = parser.nextText();
                        }
                        else if ("albumFavoriteNum".equalsIgnoreCase(name)) {
                            m.albumFavoriteNum = parser.nextText();
                        }
                        else if ("diyFavoriteNum".equalsIgnoreCase(name)) {
                            m.diyFavoriteNum = parser.nextText();
                        }
                        else if ("noticeCount".equalsIgnoreCase(name)) {
                            m.noticeCount = parser.nextText();
                        }
                        else{
                            skip(parser);
                        }
                        
                        break;
                    case XmlPullParser.END_TAG:
                        // Leaves that were read have their end tags consumed by nextText() plus
                        // the following next(), so the END_TAG that stops the walk is not one of
                        // theirs.
                        return m;
                    case XmlPullParser.END_DOCUMENT:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Parse errors are printed and swallowed; IOException still reaches the caller.
            e.printStackTrace();
        }
        return m;
    }



}
