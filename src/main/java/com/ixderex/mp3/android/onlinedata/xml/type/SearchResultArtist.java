/*
 * Plain holder of a matched artist's ids, name, area, avatars and album and song totals, all kept
 * as unparsed strings.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class SearchResultArtist implements ParseResult {
	public String mAlbumsTotal;
	public String mArea;
	public String mArtistId;
	public String mAvatarMiddle;
	public String mAvatarSmall;
	public String mConpany;
	public String mName;
	public String mSongsTotal;
	public String mTingUid;

	public SearchResultArtist() {
		super();
	}
}
