/*
 * Plain holder of a matched album's ids, author, pictures, publish time and song total, all kept
 * as strings.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class SearchResultAlbum implements ParseResult {
	public String mAlbumId;
	public String mArtistId;
	public String mAuthor;
	public String mPicBig;
	public String mPicSmall;
	public String mPulishTime;
	public String mSongsTotal;
	public String mTitle;

	public SearchResultAlbum() {
		super();
	}
}
