/*
 * Builds a Section of DiyAlbumInfo entries from a list response in which each diyinfo element
 * describes one album and may hold image elements for its covers. No mode flags are used. Instead,
 * whether the current album and the current PageInfo are null decides where a tag's text goes, so
 * any matching field tag between a diyinfo start and end fills that album, however deeply it is
 * nested. The list attribute of diy_list becomes the section's title and the total text its
 * subtitle. PageInfo objects are attached to their album when image closes, and albums are added
 * to the section when diyinfo closes.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.DiyAlbumInfo;
import com.ixderex.mp3.android.onlinedata.xml.type.PageInfo;
import com.ixderex.mp3.android.onlinedata.xml.type.Section;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DiyAlbumParser extends XmlParserBase {

	private final boolean debug = false;
	
	private final String tag = "DiyalbumListParser";
	
	@Override
	protected ParseResult parse(XmlPullParser parser) throws IOException {
		return parseDiyAlbum(parser);
	}
	
	protected Section parseDiyAlbum(XmlPullParser parser) throws IOException{
		log("+++parse name:"+parser.getName());
		
		Section mResult = new Section();
		
		DiyAlbumInfo mAlbumInfo = null;
		PageInfo mPageInfo = null;
		
		try{
			// Obtained before nextTag, and START_DOCUMENT only logs, so the root's start tag is
			// never matched; a root diy_list would not have its attribute read.
			int eventType = parser.getEventType();
			
			parser.nextTag();
			
			while ( eventType != XmlPullParser.END_DOCUMENT ){
				
				String name = parser.getName();
				
				switch(eventType){
					case XmlPullParser.START_DOCUMENT:
						log("+++START_DOCUMENT,parse name:"+parser.getName());
						break;
					case XmlPullParser.START_TAG:
						log("+++START_TAG,parse name:"+parser.getName());
						
						// These header checks run on every start tag, even inside an album, so a
						// total nested in diyinfo still sets the subtitle.
						if ( name.equalsIgnoreCase("diy_list") ) {
							log("+++diy_list,attr:"+parser.getAttributeValue(null, "list"));
							
							mResult.title = parser.getAttributeValue(null, "list");
						}
						else if (name.equalsIgnoreCase("total")){
							mResult.subtitle = parser.nextText();
						}
						else if(name.equalsIgnoreCase("diyinfo")){
							// A new diyinfo replaces the reference, so an album still open at that
							// point is dropped without being added.
							mAlbumInfo = new DiyAlbumInfo();
						}
						
						// This is a separate if, not an else, so it runs right after diyinfo
						// creates the album; diyinfo matches none of the names below, so nothing
						// is read twice. Field tags outside any diyinfo are ignored.
						if(mAlbumInfo != null){
							if ( name.equalsIgnoreCase("id") ) {
								
								//取当前元素的下一个元素中的文本值
								mAlbumInfo.id = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("title") ) {
								
								mAlbumInfo.title = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("ting_uid") ) {
								
								mAlbumInfo.tingUid = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("name") ) {
								
								mAlbumInfo.name = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("nick") ) {
								
								mAlbumInfo.nick = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("tag") ) {
									
								mAlbumInfo.tag = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("description") ) {
								
								mAlbumInfo.description = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("create_time") ) {
								
								mAlbumInfo.createTime = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("song_count") ) {
								
								mAlbumInfo.songCount = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("collected_count") ) {
								
								mAlbumInfo.collectedCount = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("recommend_count") ) {
								
								mAlbumInfo.recommendCount = parser.nextText();
							}
							else if(name.equalsIgnoreCase("covers")){
								mAlbumInfo.isCoverList = parser.getAttributeValue(null, "list");
							}
							else if(name.equalsIgnoreCase("image")){
								mPageInfo = new PageInfo();
							}
							
							// The same pattern one level down: image creates the PageInfo and this
							// block fills it on later passes, while url outside an image is
							// ignored.
							if(mPageInfo != null){
								if ( name.equalsIgnoreCase("width") ) {
									mPageInfo.pageIndex = Integer.parseInt(parser.nextText());
								}
								else if ( name.equalsIgnoreCase("height") ) {
									mPageInfo.pageIndex = Integer.parseInt(parser.nextText());
								}
								else if ( name.equalsIgnoreCase("url") ) {
									mPageInfo.nextToken = parser.nextText();
								}
							}
						}
						
						break;
					case XmlPullParser.END_TAG:
						log("+++END_TAG,parse name:"+parser.getName());
						
						if(name.equalsIgnoreCase("image")){
								// An image that closes outside any album is discarded rather than
								// attached.
								if(mAlbumInfo != null && mPageInfo != null){
									mAlbumInfo.addCover(mPageInfo);
								}
								mPageInfo = null;
						}
						else if(name.equalsIgnoreCase("diyinfo")){
							// The album is handed over only here, so an album cut off by a parse
							// error is not in the section.
							if(mAlbumInfo != null){
								mResult.addEntry(mAlbumInfo);
							}
							mAlbumInfo = null;
						}
						
						break;
					case XmlPullParser.END_DOCUMENT:
						log("+++END_DOCUMENT,parse name:"+parser.getName());
						
						break;
				}
				
				eventType = parser.next();
			}
		}
		catch(XmlPullParserException e){
			// Parse errors end the loop; completed albums remain in the section.
			e.printStackTrace();
		}
		
		return mResult;
	}
	
	private void log(String msg){
		if(debug) Log.i(tag, msg);
	}
}
