/*
 * Reads one flat block of child elements into a TagData. The text of errno, version, name,
 * pubDate, content and description goes to its setters, and every other element is passed to
 * skipElement. Reading stops at the first closing tag the loop reaches, so only one level of
 * children is collected.
 */
package com.ixderex.mp3.android.onlinedata.xml.parser;

import com.ixderex.mp3.android.onlinedata.xml.type.TagData;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ResultInfoParser extends XmlParserBase {

	private static final boolean debug = false;
	
	@Override
	protected ParseResult parse(XmlPullParser parser) throws IOException {
		return parseResult(parser);
	}
	
	protected TagData parseResult(XmlPullParser parser) throws IOException{
		// Built from getText of the current event, before the parser is advanced.
		TagData info = new TagData(parser.getText());
		
		try{
			int eventType = parser.getEventType();
			parser.nextTag();
			
			while ( eventType != XmlPullParser.END_DOCUMENT ){
				
				String name = parser.getName();
				
				switch(eventType){
					case XmlPullParser.START_TAG:
						// After nextText the parser rests on the field's own end tag, and next()
						// moves past it. As a result only an unmatched closing tag, such as the
						// parent's, triggers the return below.
						if ( "errno".equalsIgnoreCase(name) ) {
							//得到文本值
							info.setTrack(parser.nextText());
						}
						else if ( "version".equalsIgnoreCase(name) ) {
							info.setArtist(parser.nextText());
						}
						else if ( "name".equalsIgnoreCase(name) ) {
							info.setAlbum(parser.nextText());
						}
						else if ( "pubDate".equalsIgnoreCase(name) ) {
							info.setGenre(parser.nextText());
						}
						else if ( "content".equalsIgnoreCase(name) ) {
							info.setYear(parser.nextText());
						}
						else if ( "description".equalsIgnoreCase(name) ) {
							info.setComment(parser.nextText());
						}
						else{
							skipElement(parser);
						}
						break;
					case XmlPullParser.END_TAG:
						// the first closing tag ends the block
						return info;
				}
				
				eventType = parser.next();
			}
		}
		catch (XmlPullParserException e) {
			// A parse error ends reading; setters already called keep their values.
			e.printStackTrace();
		}
		return info;
	}

}
