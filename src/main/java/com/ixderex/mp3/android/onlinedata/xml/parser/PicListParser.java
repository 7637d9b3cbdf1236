/*
 * Reads a picture search document into a PhotoSearchResult, turning each picList_elt inside
 * picList into an Attributes object that is added through addItem when the element closes. The
 * Attributes fields hold picture data: author goes to name, pic to value, sizew to description and
 * sizeh to type. parse forwards to parsePicList, which keeps inList and the current item across
 * pull events and returns the partial result if a syntax error stops it.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.PhotoSearchResult;
import com.ixderex.mp3.android.onlinedata.xml.type.Attributes;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PicListParser extends XmlParserBase {

    
    private final boolean debug = false;
    private final String tag = "DiyalbumListParser";
    
    private void log(String content){
        if(debug){
            Log.d(tag, content);
        }
    }
    
    @Override
    protected ParseResult parse(XmlPullParser xmlPullParser) throws IOException {
        return parsePicList(xmlPullParser);
    }

    protected PhotoSearchResult parsePicList(XmlPullParser parser)
            throws IOException {
        log("+++parse name:" + parser.getName());
        int event;
        PhotoSearchResult photoSearchResult = new PhotoSearchResult();
        Attributes picItem = null;
        boolean inList = false;
        try {
            // event still holds the type from before nextTag. When that type is START_DOCUMENT,
            // the fall-through below sends the tag nextTag reached through the START_TAG branch,
            // so a picList root element sets inList.
            event = parser.getEventType();
            parser.nextTag();
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    log("+++START_DOCUMENT,parse name:" + parser.getName());
                    // falls through: the parser already stands on the root tag
                case XmlPullParser.START_TAG:
                    log("+++START_TAG,parse name:" + parser.getName()
                            + ",inItem:" + inList);
                    if (inList) {
                        if (picItem != null) {
                            // All four values are kept as raw text; sizew and sizeh are not parsed
                            // as numbers.
                            if (name.equalsIgnoreCase("author")) {
                                picItem.name = parser.nextText();
                            } else if (name.equalsIgnoreCase("pic")) {
                                picItem.value = parser.nextText();
                            } else if (name.equalsIgnoreCase("sizew")) {
                                picItem.description = parser.nextText();
                            } else if (name.equalsIgnoreCase("sizeh")) {
                                picItem.type = parser.nextText();
                            }
                        } else if (name.equalsIgnoreCase("picList_elt")) {
                            // An item opens only when none is open; a nested picList_elt reaches
                            // the field chain instead and matches nothing.
                            picItem = new Attributes();
                        }
                    } else if (name.equalsIgnoreCase("picList")) {
                        inList = true;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    log("+++END_TAG,parse name:" + parser.getName()
                            + ",inItem:" + inList);

                    if (inList) {
                        if (name.equalsIgnoreCase("picList_elt")) {
                            if (picItem != null) {
                                // Items are added only on their own end tag, so an item still open
                                // when a syntax error occurs is lost.
                                photoSearchResult.addItem(picItem);
                            }
                            picItem = null;
                        } 
                    } 
                    // Checked outside the inList test, so closing picList always leaves the flag
                    // false.
                    if (name.equalsIgnoreCase("picList")) {
                        inList = false;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    log("+++END_DOCUMENT,parse name:" + parser.getName());
                    break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            // A syntax error ends the loop, and pictures already added are returned.
            e.printStackTrace();
        }
        return photoSearchResult;
    }

}
