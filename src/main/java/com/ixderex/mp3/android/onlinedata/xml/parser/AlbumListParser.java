/*
 * Turns an album list XML response into an AlbumListData that holds a count string and one
 * AlbumListItemData per albumList_elt. A single flag, inItem, marks that the albumList container
 * is open. Before it opens, only nums is read. After it opens, an albumList_elt start creates an
 * item, field tags fill it, and its end tag adds it to the result. Closing albumList clears the
 * flag, and a parse error stops reading with whatever was collected so far.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.AlbumListData;
import com.ixderex.mp3.android.onlinedata.xml.type.AlbumListItemData;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AlbumListParser extends XmlParserBase {

	private final boolean debug = false;
	
	private final String tag = "DiyalbumListParser";
	
	@Override
	protected ParseResult parse(XmlPullParser parser) throws IOException {
		return parseAlbumList(parser);
	}

	protected AlbumListData parseAlbumList(XmlPullParser parser) throws IOException{
		
		log("+++parse name:"+parser.getName());
		
		AlbumListData mResult = new AlbumListData();
		
		AlbumListItemData mItem = null;
		
		boolean inItem = false;
		
		
		try{
			// Example: when the root element is albumList, the first pass still carries
			// START_DOCUMENT, and the fall-through lets that root tag match and set inItem even
			// though next() never returned its START_TAG.
			int eventType = parser.getEventType();
			
			parser.nextTag();
			
			while ( eventType != XmlPullParser.END_DOCUMENT ){
				
				String name = parser.getName();
				
				switch(eventType){
					case XmlPullParser.START_DOCUMENT:
						log("+++START_DOCUMENT,parse name:"+parser.getName());
						// falls through: the parser already sits on the first tag
					case XmlPullParser.START_TAG:
						log("+++START_TAG,parse name:"+parser.getName() +",inItem:"+inItem);
						
						// nums is read only while no albumList is open; once inItem is true it is
						// ignored.
						if(!inItem){
							if ( name.equalsIgnoreCase("albumList") ) {
								
								mResult.mIsList = parser.getAttributeValue(null, "list");
								
								inItem = true;
							}
							else if ( name.equalsIgnoreCase("nums") ) {
								//得到该list的count计数
								mResult.mNum = parser.nextText();
							}
						}
						else{
							// The open item is checked first. While an item is being filled, a
							// nested albumList_elt does not replace it, and field tags seen before
							// any item starts are dropped.
							if(mItem != null){
								if ( name.equalsIgnoreCase("album_id") ) {
									
									//取当前元素的下一个元素中的文本值
									mItem.mAlbumId = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("title") ) {
									
									mItem.mTitle = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("author") ) {
									
									mItem.mAuthor = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("songs_total") ) {
									
									mItem.mSongsTotal = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("publishtime") ) {
									
									mItem.mPublishTime = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("pic_small") ) {
									
									mItem.mPicSmall = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("pic_big") ) {
									
									mItem.mPicBig = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("artist_ting_uid") ) {
									
									mItem.mArtistTingUid = parser.nextText();
								}
							}
							else if(name.equalsIgnoreCase("albumList_elt")){
								mItem = new AlbumListItemData();
							}
						}
						
						
						break;
					case XmlPullParser.END_TAG:
						log("+++END_TAG,parse name:"+parser.getName() +",inItem:"+inItem);
						
						if(inItem){
							if(name.equalsIgnoreCase("albumList_elt")){
								if(mItem != null){
									mResult.addItem(mItem);
								}
								mItem = null;
							}
								
							}
						
						// This test sits outside the inItem check, so closing albumList always
						// clears the flag and a later nums tag can be read again.
						if(name.equalsIgnoreCase("albumList")){
							inItem = false;
						}
						break;
					case XmlPullParser.END_DOCUMENT:
						log("+++END_DOCUMENT,parse name:"+parser.getName());
						
						break;
				}
				
				eventType = parser.next();
			}
		}
		catch (XmlPullParserException e) {
			// Parse errors stop the loop; items already added remain in the returned list.
			e.printStackTrace();
		}
		
		return mResult;
	}

	private void log(String msg){
		if(debug) Log.i(tag, msg);
	}
}
