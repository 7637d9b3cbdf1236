/*
 * Builds an ArtistGroup from a reply that holds a catalog_list and a bill_list. Two flags track
 * which list the walk is inside. Catalog text goes into m.extras, and each bill element becomes a
 * GroupItem held in item until its end tag passes it to addItem. The list attribute on each list's
 * start tag becomes the group's title or subtitle. Malformed input stops the walk and returns what
 * was gathered.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.ArtistGroup;
import com.ixderex.mp3.android.onlinedata.xml.type.GroupItem;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DiyAlbumListParser extends XmlParserBase {

    private final String tag = "DiyalbumListParser";

    private final boolean debug = false;

    public DiyAlbumListParser() {
    }

    @Override
    protected ParseResult parse(XmlPullParser parser) throws IOException {
        ParseResult result = parseDiyAlbumList(parser);
        return result;
    }

    protected ArtistGroup parseDiyAlbumList(XmlPullParser parser) throws IOException {
        log("+++parse name:" + parser.getName());
        ArtistGroup m = new ArtistGroup();
        // Checked first: while it is true, start tags are read as bill data and catalog tags are
        // not recognised.
        boolean inBillList = false;
        boolean inCatalogList = false;// billlist is TRUE, this false; catalog
                                        // list is true, this false
        GroupItem item = null;
        try {
            int eventType = parser.getEventType();
            // The starting event type was captured before this call, so the first pass pairs it
            // with the name of the tag reached here.
            parser.nextTag();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        log("+++START_DOCUMENT,parse name:" + parser.getName());
                        break;
                    case XmlPullParser.START_TAG:
                        log("+++START_TAG,parse name:" + parser.getName());
                        if (!inBillList) {
                            if (!inCatalogList) {
                                // A list is entered only from outside both lists, so one list
                                // nested inside the other is not opened.
                                if (name.equalsIgnoreCase("catalog_list")) {
                                    m.title = parser.getAttributeValue(null, "list");
                                    inCatalogList = true;
                                    inBillList = false;
                                }
                                else if (name.equalsIgnoreCase("bill_list")) {
                                    m.subtitle = parser.getAttributeValue(null, "list");
                                    inBillList = true;
                                    inCatalogList = false;
                                }
                            }else {
                                if(name.equalsIgnoreCase("catalog")){
                                    m.extras.add(parser.nextText());
                                }
                                
                            }

                        } 
                        else {
                            if (item == null) {
                                // The record start uses case-sensitive equals, so only a lowercase
                                // bill opens an item, while its end tag below is matched ignoring
                                // case.
                                if (name.equals("bill")) {
                                    item = new GroupItem();
                                }

                            } else {
                                // Child tags of a bill other than these four are ignored, and a
                                // repeated tag overwrites the earlier value.
                                if (name.equalsIgnoreCase("bill_id")) {
                                    item.name = parser.nextText();
                                } else if (name.equalsIgnoreCase("name")) {
                                    item.url = parser.nextText();
                                } else if (name.equalsIgnoreCase("in_cata")) {
                                    item.type = parser.nextText();
                                } else if (name.equalsIgnoreCase("is_artist")) {
                                    item.summary = parser.nextText();
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        log("+++END_TAG,parse name:" + parser.getName());
                        if (!inBillList) {
                            // Ending catalog_list returns the walk to the neutral state, where
                            // either list can be entered next.
                            if (inCatalogList && name.equalsIgnoreCase("catalog_list")) {
                                inCatalogList = false;
                            }
                        } else {
                            // Closing a bill commits the open item and clears it; a bill end tag
                            // with no item open adds nothing.
                            if (name.equalsIgnoreCase("bill")) {
                                if (item != null) {
                                    m.addItem(item);
                                }
                                item = null;
                            }
                            else if(name.equalsIgnoreCase("bill_list")){
                                // After bill_list closes, either list can be entered again, and a
                                // second bill_list would replace subtitle.
                                inBillList = false;
                            }
                        }
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        log("+++END_DOCUMENT,parse name:" + parser.getName());
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Malformed XML is printed and swallowed, and the partly built group is returned.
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
