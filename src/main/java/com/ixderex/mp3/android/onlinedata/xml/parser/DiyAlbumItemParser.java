/*
 * Reads one XML document describing a single playlist into an OfficialDiyListItemData. Top-level
 * createTime, name, pic, code and desc fill the playlist itself. Each list_elt inside the list
 * element becomes a DiyalbumLisItemSongData, appended through addSongItem. parse is the entry
 * point and hands the pull parser straight to parseDiyAlbumItem, which walks the events once and
 * carries two pieces of state: inList and the song being built. A song is added only when its
 * closing list_elt arrives, so a song cut off by the end of input or by a syntax error is dropped,
 * while songs added earlier stay in the result.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.DiyalbumLisItemSongData;
import com.ixderex.mp3.android.onlinedata.xml.type.OfficialDiyListItemData;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DiyAlbumItemParser extends XmlParserBase{
    
    /**
     * While this stays false, log drops every message; the string concatenation in each call still
     * runs because arguments are built before the check.
     */
    private final boolean debug = false;
    private final String tag = "DiyalbumItemParser";
    
    private void log(String content){
        if(debug){
            Log.d(tag, content);
        }
    }

    @Override
    protected ParseResult parse(XmlPullParser xmlPullParser) throws IOException  {
        return parseDiyAlbumItem(xmlPullParser);
    }

    /**
     * Walks the pull events until END_DOCUMENT and returns the filled playlist; it never returns
     * null. IOException from the parser propagates, while XmlPullParserException is caught and
     * printed, and whatever was collected so far is still returned.
     */
    protected OfficialDiyListItemData parseDiyAlbumItem(
            XmlPullParser parser) throws IOException {
        log("+++parse name:" + parser.getName());
        int event;
        OfficialDiyListItemData diyListData = new OfficialDiyListItemData();
        DiyalbumLisItemSongData itemData = null;
        boolean inList = false;
        try {
            // event keeps the type read before nextTag moves on, so the first loop pass switches
            // on that older event while getName already reports the tag nextTag reached. When the
            // parser starts at START_DOCUMENT, that pass only logs. The next() at the loop end
            // then steps past the first tag, so its START_TAG branch never runs.
            event = parser.getEventType();
            // nextTag throws XmlPullParserException if the first non-whitespace content is not a
            // tag, which lands in the catch and yields an empty playlist.
            parser.nextTag();
            while (event != XmlPullParser.END_DOCUMENT) {
                // For text events this is null, but only the tag cases read it.
                String name = parser.getName();
                switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    log("+++START_DOCUMENT,parse name:" + parser.getName());
                    break;
                case XmlPullParser.START_TAG:
                    log("+++START_TAG,parse name:" + parser.getName()+",inSong:" + inList);
                    // Inside list, an open item collects field tags, and only a list_elt seen
                    // while no item is open starts one; every other tag there is ignored.
                    if (inList) {
                        if(itemData != null){
                            if (name.equalsIgnoreCase("song_id")){
                                // nextText leaves the parser on this element's END_TAG, which the
                                // next() at the loop end skips, so field end tags never reach the
                                // END_TAG case. A repeated field tag overwrites the earlier value.
                                itemData.mSongId = parser.nextText();
                            } else if (name.equalsIgnoreCase("title")){
                                itemData.mTitle = parser.nextText();
                            } else if (name.equalsIgnoreCase("ting_uid")){
                                itemData.mTingUid = parser.nextText();
                            } else if (name.equalsIgnoreCase("author")){
                                itemData.mAuthor = parser.nextText();
                            } else if (name.equalsIgnoreCase("album_id")){
                                itemData.mAlbumId = parser.nextText();
                            } else if (name.equalsIgnoreCase("album_title")){
                                itemData.mAlbumTitle = parser.nextText();
                            } else if (name.equalsIgnoreCase("language")){
                                itemData.mLanguage = parser.nextText();
                            } else if (name.equalsIgnoreCase("pic_big")){
                                itemData.mPicBig = parser.nextText();
                            } else if (name.equalsIgnoreCase("pic_small")){
                                itemData.mPicSmall = parser.nextText();
                            } else if (name.equalsIgnoreCase("country")){
                                itemData.mCountry = parser.nextText();
                            } else if (name.equalsIgnoreCase("compose")){
                                itemData.mCompose = parser.nextText();
                            } else if (name.equalsIgnoreCase("songwriting")){
                                itemData.mSongWriting = parser.nextText();
                            } else if (name.equalsIgnoreCase("area")){
                                itemData.mArea = parser.nextText();
                            } else if (name.equalsIgnoreCase("publishtime")){
                                itemData.mPublishTime = parser.nextText();
                            } else if (name.equalsIgnoreCase("file_duration")){
                                itemData.mFileDuration = parser.nextText();
                            } else if (name.equalsIgnoreCase("album_no")){
                                itemData.mAlbumNo = parser.nextText();
                            } else if (name.equalsIgnoreCase("lrclink")){
                                itemData.mLrcLink = parser.nextText();
                            } else if (name.equalsIgnoreCase("versions")){
                                itemData.mVersion = parser.nextText();
                            } else if (name.equalsIgnoreCase("song_desc")) {
                                itemData.mSongDesc = parser.nextText();
                            } else if (name.equalsIgnoreCase("copy_type")) {
                                itemData.mSongCopyType = parser.nextText();
                            }
                        } else if (name.equalsIgnoreCase("list_elt")){
                            // A list_elt start seen while an item is already open goes through the
                            // field chain above and matches nothing, so it does not start a second
                            // item.
                            itemData = new DiyalbumLisItemSongData();
                        }
                    } else {
                        // These header tags are read only outside list; for example, a name tag
                        // inside a song matches no item field and is ignored rather than
                        // overwriting mAlbumName.
                        if (name.equalsIgnoreCase("createTime")) {
                            diyListData.mCreateTime = parser.nextText();
                        } else if (name.equalsIgnoreCase("name")) {
                            diyListData.mAlbumName = parser.nextText();
                        } else if (name.equalsIgnoreCase("pic")) {
                            diyListData.mAlbumPic = parser.nextText();
                        } else if (name.equalsIgnoreCase("code")) {
                            diyListData.mCode = parser.nextText();
                        } else if (name.equalsIgnoreCase("desc")) {
                            diyListData.mDesc = parser.nextText();
                        } else if (name.equalsIgnoreCase("list")){
                            // Reads the list element's own attribute named list, which is null
                            // when absent. The element's children are then read as songs.
                            diyListData.mSongIsList = parser.getAttributeValue(null, "list");
                            inList = true;
                        }
                    } 
                    break;
                case XmlPullParser.END_TAG:
                    log("+++END_TAG,parse name:" + parser.getName()+",inSong:" + inList);
                    
                    // End tags matter only inside list. Closing list_elt hands the finished item
                    // over and clears it, so the next list_elt can start a fresh one.
                    if (inList) {
                        if (name.equalsIgnoreCase("list_elt")) {
                            if (itemData != null) {
                                diyListData.addSongItem(itemData);
                            }
                            itemData = null;
                        } else if (name.equalsIgnoreCase("list")) {
                            // After this, further list_elt tags are ignored and header tags are
                            // read again.
                            inList = false;
                        }
                    } 
                    break;
                case XmlPullParser.END_DOCUMENT:
                    log("+++END_DOCUMENT,parse name:" + parser.getName());
                    break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            // A syntax error ends parsing here, and the partly filled object is still returned
            // below.
            e.printStackTrace();
        }
        return diyListData;
    }

}
