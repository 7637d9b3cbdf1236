/*
 * Reads an album result response into a Category. The error_code text goes to title, the list
 * attribute of result goes to subtitle, and each result_elt becomes an AlbumResultItem that is
 * added on its end tag. The inAlbum flag separates header fields from item fields. Whether the
 * current item is null decides if a start tag opens a new item or fills the open one.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.AlbumResultItem;
import com.ixderex.mp3.android.onlinedata.xml.type.Category;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AlbumResultParser extends XmlParserBase {

	private final boolean debug = false;
	
	private final String tag = "TopListSongParser";
	
	@Override
	protected ParseResult parse(XmlPullParser parser) throws IOException {
		return parseAlbumResult(parser);
	}
	
	protected Category parseAlbumResult(XmlPullParser parser) throws IOException{
		
		log("+++parse name:"+parser.getName());
		
		Category mResult = new Category();
		
		AlbumResultItem mItem = null;
		
		boolean inAlbum = false;
		
		
		try{
			// Captured before nextTag, and START_DOCUMENT only logs, so the root element's start
			// tag is skipped. result must therefore sit below the root for inAlbum to be set and
			// items to be collected.
			int eventType = parser.getEventType();
			
			parser.nextTag();
			
			while ( eventType != XmlPullParser.END_DOCUMENT ){
				
				String name = parser.getName();
				
				switch(eventType){
					case XmlPullParser.START_DOCUMENT:
						log("+++START_DOCUMENT,parse name:"+parser.getName());
						break;
					case XmlPullParser.START_TAG:
						log("+++START_TAG,parse name:"+parser.getName() +",inAlbum:"+inAlbum);
						
						// Before result opens, and again after it closes, only error_code is read;
						// item field names are ignored here.
						if(!inAlbum){
							if ( name.equalsIgnoreCase("error_code") ) {
							
								mResult.title = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("result") ) {
								mResult.subtitle = parser.getAttributeValue(null, "list");
								inAlbum = true;
							}
						}
						else{
							// Field tags fill only the open item, and a result_elt start while one
							// is open does not reset it.
							if(mItem != null){
								if ( name.equalsIgnoreCase("album_id") ) {
									
									//取当前元素的下一个元素中的文本值
									mItem.albumId = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("album") ) {
									
									mItem.album = parser.nextText();
								}
								
								else if ( name.equalsIgnoreCase("big_thumbnail") ) {
									
									mItem.bigThumbnail = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("small_thumbnail") ) {
									
									mItem.smallThumbnail = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("artist_ting_uid") ) {
									
									mItem.artistTingUid = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("artist") ) {
									
									mItem.artist = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("type") ) {
									
									mItem.type = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("pos") ) {
									
									mItem.pos = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("createtime") ) {
									
									mItem.createTime = parser.nextText();
								}
							}
							else if(name.equalsIgnoreCase("result_elt")){
								mItem = new AlbumResultItem();
							}
						}
						break;
					case XmlPullParser.END_TAG:
						log("+++END_TAG,parse name:"+parser.getName() +",inAlbum:"+inAlbum);
						
						if(inAlbum){
							// Items are added only on their closing tag, so an item cut off by a
							// parse error is never added.
							if(name.equalsIgnoreCase("result_elt")){
								if(mItem != null){
									mResult.addItem(mItem);
								}
								mItem = null;
							}
							else if ( name.equalsIgnoreCase("result") ) {
							
								inAlbum = false;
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
			// A parse failure ends reading; the Category keeps the items completed so far.
			e.printStackTrace();
		}
		
		return mResult;
	}
	
	private void log(String msg){
		if(debug) Log.i(tag, msg);
	}
}
