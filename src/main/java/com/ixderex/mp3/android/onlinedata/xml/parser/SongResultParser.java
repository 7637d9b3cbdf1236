/*
 * Converts a song result response into a Collection2 of SongResultItem objects. Outside the result
 * element, only error_code (to subtitle) and the list attribute of result (to title) are read.
 * Once result opens, the inSong flag switches to item mode: a result_elt start creates an item,
 * song field tags fill it, and its end tag adds it. Closing result turns item mode off again.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.Collection2;
import com.ixderex.mp3.android.onlinedata.xml.type.SongResultItem;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SongResultParser extends XmlParserBase {

	private final boolean debug = false;
	
	private final String tag = "TopListSongParser";
	
	@Override
	protected ParseResult parse(XmlPullParser parser) throws IOException {
		return parseSongResult(parser);
	}
	
	protected Collection2 parseSongResult(XmlPullParser parser) throws IOException{
		
		log("+++parse name:"+parser.getName());
		
		Collection2 mResult = new Collection2();
		
		SongResultItem mItem = null;
		
		boolean inSong = false;
		
		
		try{
			// Read before nextTag, and START_DOCUMENT only logs, so the root's start tag is never
			// matched; result must be a descendant of the root to be seen.
			int eventType = parser.getEventType();
			
			parser.nextTag();
			
			while ( eventType != XmlPullParser.END_DOCUMENT ){
				
				String name = parser.getName();
				
				switch(eventType){
					case XmlPullParser.START_DOCUMENT:
						log("+++START_DOCUMENT,parse name:"+parser.getName());
						break;
					case XmlPullParser.START_TAG:
						log("+++START_TAG,parse name:"+parser.getName() +",inSong:"+inSong);
						
						if(!inSong){
							if ( name.equalsIgnoreCase("result") ) {
								mResult.title = parser.getAttributeValue(null, "list");
								inSong = true;
							}
							
							// error_code is read only while no result is open.
							if ( name.equalsIgnoreCase("error_code") ) {
							
								mResult.subtitle = parser.nextText();
							}
						}
						else{
							// While an item is open, a nested result_elt is ignored, and field
							// tags before the first result_elt are dropped.
							if(mItem != null){
								if ( name.equalsIgnoreCase("song_id") ) {
									
									//取当前元素的下一个元素中的文本值
									mItem.songId = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("title") ) {
									
									mItem.title = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("artist_ting_uid") ) {
									
									mItem.artistTingUid = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("artist") ) {
									
									mItem.artist = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("album_id") ) {
									
									mItem.albumId = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("album") ) {
									
									mItem.album = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("pos") ) {
									
									mItem.pos = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("copy_type") ) {
									
									mItem.copyType = parser.nextText();
								}
							}
							else if(name.equalsIgnoreCase("result_elt")){
								mItem = new SongResultItem();
							}
						}
						break;
					case XmlPullParser.END_TAG:
						log("+++END_TAG,parse name:"+parser.getName() +",inSong:"+inSong);
						
						if(inSong){
							if(name.equalsIgnoreCase("result_elt")){
								// The null check covers a result_elt end that has no matching
								// start, and the reset lets the next result_elt begin a new item.
								if(mItem != null){
									mResult.addItem(mItem);
								}
								mItem = null;
							}
							else if ( name.equalsIgnoreCase("result") ) {
							
								inSong = false;
							}
							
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
			// On a parse error, the items completed before it stay in the collection.
			e.printStackTrace();
		}
		
		return mResult;
	}
	
	private void log(String msg){
		if(debug) Log.i(tag, msg);
	}
	
}
