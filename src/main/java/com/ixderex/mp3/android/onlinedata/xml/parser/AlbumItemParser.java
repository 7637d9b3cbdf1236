/*
 * Reads one album-detail XML response into a DiyAlbumInfo in a single forward pass over
 * pull-parser events. Two flags, inCover and inSong, decide where each start tag goes. Outside
 * both, tags fill the album's own fields. Inside covers, each image element becomes a PageInfo,
 * and inside songlist each list_elt becomes a DiyalbumLisItemSongData. The record being built is
 * kept in a local and passed to addCover or addSong only when its closing tag arrives, then
 * cleared so the next opening tag starts a fresh one. A parse error ends the loop, and the partly
 * filled result is still returned.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import android.util.Log;

import com.ixderex.mp3.android.onlinedata.xml.type.DiyAlbumInfo;
import com.ixderex.mp3.android.onlinedata.xml.type.DiyalbumLisItemSongData;
import com.ixderex.mp3.android.onlinedata.xml.type.PageInfo;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AlbumItemParser extends XmlParserBase {
	
	/**
	 * While false, log writes nothing, though each call still builds its message string.
	 */
	private final boolean debug = false;
	
	private final String tag = "DiyalbumItemParser";
	
	/**
	 * Element name whose start tag opens a new song record inside songlist and whose end tag
	 * commits that record.
	 */
	private final String listTag = "list_elt";
	
	@Override
	protected ParseResult parse(XmlPullParser parser) throws IOException {
		return parseAlbumItem(parser);
	}

	/**
	 * Leaf fields are read with nextText, which returns the element's text and leaves the parser
	 * on that element's end tag. The following next() steps past that end tag, so field end tags
	 * never reach the END_TAG case; only container tags such as image, list_elt, covers and
	 * songlist do.
	 */
	protected DiyAlbumInfo parseAlbumItem(XmlPullParser parser) throws IOException{
		
		log("+++parse name:"+parser.getName());
		
		DiyAlbumInfo mResult = new DiyAlbumInfo();
		
		PageInfo mPageInfo = null;
		DiyalbumLisItemSongData mSongData = null;
		
		boolean inCover = false;
		boolean inSong = false;
		
		
		try{
			
			// Read before nextTag moves to the first element. On a fresh parser the first pass
			// therefore sees START_DOCUMENT while the cursor sits on the root tag, so the root's
			// own start tag is never matched below.
			int eventType = parser.getEventType();
			parser.nextTag();
			
			while ( eventType != XmlPullParser.END_DOCUMENT ){
				
				String name = parser.getName();
				
				switch(eventType){
					case XmlPullParser.START_DOCUMENT:
						log("+++START_DOCUMENT,parse name:"+parser.getName());
						
						break;
					case XmlPullParser.START_TAG:
						log("+++START_TAG,parse name:"+parser.getName() +",inCover:"+inCover +",inSong:"+inSong);
						
						
						// Song section: the mSongData null check comes first, so a list_elt start
						// is honoured only when no song is open, and field tags that arrive before
						// the first list_elt are ignored. Example: songlist > list_elt > title
						// sets the song's title, not the album's.
						if(inSong){
							if(mSongData != null){
								if ( name.equalsIgnoreCase("song_id") ) {
									mSongData.mSongId = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("title") ) {
									mSongData.mTitle = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("ting_uid") ) {
									mSongData.mTingUid = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("author") ) {
									mSongData.mAuthor = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("album_id") ) {
									mSongData.mAlbumId = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("album_title") ) {
									mSongData.mAlbumTitle = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("language") ) {
									mSongData.mLanguage = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("pic_big") ) {
									mSongData.mPicBig = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("pic_small") ) {
									mSongData.mPicSmall = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("country") ) {
									mSongData.mCountry = parser.nextText();
								}
                                                                else if ( name.equalsIgnoreCase("compose") ) {
									mSongData.mCompose = parser.nextText();
								}
                                                                else if ( name.equalsIgnoreCase("songwriting") ) {
									mSongData.mSongWriting = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("area") ) {
									mSongData.mArea = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("publishtime") ) {
									mSongData.mPublishTime = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("file_duration") ) {
									mSongData.mFileDuration = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("album_no") ) {
									mSongData.mAlbumNo = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("lrclink") ) {
									mSongData.mLrcLink = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("versions") ) {
									mSongData.mVersion = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("song_desc") ) {
									mSongData.mSongDesc = parser.nextText();
								}
								else if ( name.equalsIgnoreCase("copy_type") ) {
									mSongData.mSongCopyType = parser.nextText();
								}

							}
							else if(name.equalsIgnoreCase(listTag)){
								mSongData = new DiyalbumLisItemSongData();
							}
						}
						else if(inCover){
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
							else if(name.equalsIgnoreCase("image")){
								mPageInfo = new PageInfo();
							}
						}
						else{
							if ( name.equalsIgnoreCase("id") ) {
								
								//取当前元素的下一个元素中的文本值
								mResult.id = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("title") ) {
								
								mResult.title = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("ting_uid") ) {
								
								mResult.tingUid = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("name") ) {
								
								mResult.name = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("nick") ) {
								
								mResult.nick = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("tag") ) {
									
								mResult.tag = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("description") ) {
								
								mResult.description = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("create_time") ) {
								
								mResult.createTime = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("song_count") ) {
								
								mResult.songCount = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("collected_count") ) {
								
								mResult.collectedCount = parser.nextText();
							}
							else if ( name.equalsIgnoreCase("recommend_count") ) {
								
								mResult.recommendCount = parser.nextText();
							}
							else if(name.equalsIgnoreCase("covers")){
								// The list attribute is stored as given, which is null when it is
								// absent. Entering covers also switches song routing off, so
								// exactly one mode is active.
								mResult.isCoverList = parser.getAttributeValue(null, "list");
								
								inSong = false;
								inCover = true;
							}
							else if(name.equalsIgnoreCase("songlist")){
								mResult.isSongList = parser.getAttributeValue(null, "list");
								
								inSong = true;
								inCover = false;
							}
						}
						
						break;
					case XmlPullParser.END_TAG:
						log("+++END_TAG,parse name:"+parser.getName() +",inCover:"+inCover +",inSong:"+inSong);
						
						// Cover state is tested before song state, matching the start branch,
						// which sets at most one flag at a time.
						if(inCover){
							if ( name.equalsIgnoreCase("image") ) {
							
								// Only a started record is added. Resetting to null afterwards
								// lets the next image begin a new PageInfo.
								if(mPageInfo != null){
									mResult.addCover(mPageInfo);
								}
								
								mPageInfo = null;
							}
							else if(name.equalsIgnoreCase("covers")){
									
								inCover = false;
							}
						}
						else if(inSong){
							if(name.equalsIgnoreCase(listTag)){
								if(mSongData != null){
									mResult.addSong(mSongData);
								}
								
								mSongData = null;
							}
							else if(name.equalsIgnoreCase("songlist")){
								inSong = false;
							}
						}
						
						break;
					case XmlPullParser.END_DOCUMENT:
						log("+++END_DOCUMENT,parse name:"+parser.getName());
						
						break;
				}
				
				// Advances one raw event. Text and whitespace events match no case and pass
				// through untouched.
				eventType = parser.next();
			}
		}
		catch (XmlPullParserException e) {
			// Parse errors end the loop here, including nextText meeting a child element inside a
			// field; fields read so far stay in the returned object.
			e.printStackTrace();
		}
		return mResult;
	}
	
	private void log(String msg){
		if(debug) Log.i(tag, msg);
	}
}
