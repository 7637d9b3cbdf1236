/*
 * Parses a song detail XML response into a fresh SongInfo, which is kept in StreamPlayer.sConfig
 * and also returned. A single pull loop tracks whether it is inside a songurl or a songinfo
 * element. Children of songinfo fill the song's text fields. Inside songurl, each url_elt starts a
 * SongUrl whose file_* children fill it, and the SongUrl is added to the list when url_elt closes.
 */
package com.ixderex.mp3.android.player;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

final class SongDetailParser extends XmlParserBase {
    private final boolean verbose;
    private final String TAG;
    final StreamPlayer player;

    @Override
	protected final ParseResult parse(XmlPullParser parser) throws IOException {
		return parseSongDetail(parser);
	}

	SongDetailParser(StreamPlayer player) {
        this.player = player;
        verbose = false;
		String c = "SongDetailParser";
        TAG = c;
	}

	private SongInfo parseSongDetail(XmlPullParser parser) throws IOException {
		String parentName = "+++"+"parse name:"+parser.getName();
        // Each parse replaces the shared sConfig, so fields from an earlier response do not carry
        // over.
        StreamPlayer.sConfig = new SongInfo(player);

		boolean inItem = false;
		boolean inInfo = false;
		SongUrl songUrl = null;

		try {
			int eventType = parser.getEventType();
			// eventType still holds the starting event while the parser moves on to the first tag,
			// so the first loop pass handles that tag through the case below.
			parser.nextTag();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				
				String name = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					parentName = "+++"+"START_DOCUMENT"+",parse name:"+parser.getName();
					// falls through: the parser already stands on the first tag
				case XmlPullParser.START_TAG:
					parentName = "+++"+"START_TAG"+",parse name:"+parser.getName()+",inItem:"+inItem;
					if (inItem) {
						// Inside url_elt, unknown child tags are skipped; hash is read only
						// directly under songurl, outside any url_elt.
						if (songUrl != null) {
							if (name.equalsIgnoreCase("file_bitrate")) {
								songUrl.bitrate = parser.nextText();
							} else if (name.equalsIgnoreCase("file_link")) {
								songUrl.link = parser.nextText();
							} else if (name.equalsIgnoreCase("file_extension")) {
                                songUrl.extension = parser.nextText();
                            } else if (name.equalsIgnoreCase("is_udition_url")) {
                                songUrl.auditionUrl = parser.nextText();
                            }
                        } else {
							if (name.equalsIgnoreCase("url_elt")) {
                                // A url_elt that closes with no recognised children still adds a
                                // SongUrl whose fields are all null.
                                songUrl = new SongUrl(player);
                            }
                            else if (name.equalsIgnoreCase("hash")) {
								StreamPlayer.sConfig.hash = parser.nextText();
							}
						}
					}
					else if(inInfo){
						if (name.equalsIgnoreCase("song_id"))
							StreamPlayer.sConfig.songId = parser.nextText();
						else if (name.equalsIgnoreCase("pic_big"))
							StreamPlayer.sConfig.picBig = parser.nextText();
						else if (name.equalsIgnoreCase("pic_small"))
							StreamPlayer.sConfig.picSmall = parser.nextText();
						else if (name.equalsIgnoreCase("lrclink"))
							StreamPlayer.sConfig.lrcLink = parser.nextText();
						else if (name.equalsIgnoreCase("title"))
							StreamPlayer.sConfig.title = parser.nextText();	
						else if (name.equalsIgnoreCase("author"))
							StreamPlayer.sConfig.author = parser.nextText();	
						else if (name.equalsIgnoreCase("album_title"))
							StreamPlayer.sConfig.album = parser.nextText();	
					}
					else
					{
						// Outside both sections, only the openings of songurl and songinfo matter;
						// any other tag is ignored.
						if (name.equalsIgnoreCase("songurl")) {
							inItem = true;
						}
						else if (name.equalsIgnoreCase("songinfo")) {
							inInfo = true;
						}
					}
					
					break;
				case XmlPullParser.END_TAG:
					parentName = "+++"+"END_TAG"+",parse name:"+parser.getName()+",inItem:"+inItem;
					if (inItem) {
						// Example: <songurl><url_elt><file_link>a</file_link></url_elt></songurl>
						// adds one SongUrl with link a.
						if (name.equalsIgnoreCase("url_elt")) {
							if (songUrl != null) {
                                StreamPlayer.sConfig.addUrl(songUrl);
                            }
							songUrl = null;
						}
						else if (name.equalsIgnoreCase("songurl")) {
							inItem = false;
						}
					}
					else if(inInfo){
						if (name.equalsIgnoreCase("songinfo")) {
							inInfo = false;
						}

					}

					break;
				case XmlPullParser.END_DOCUMENT:
					parentName = "+++"+"END_DOCUMENT"+",parse name:"+parser.getName();
					break;
				}
				// nextText() leaves the parser on a child's end tag, so this next() moves past it
				// without the END_TAG case seeing it.
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
        return StreamPlayer.sConfig;
    }

}
