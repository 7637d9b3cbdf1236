/*
 * Plain holder of one album song's parsed string fields, such as ids, title, author, picture
 * addresses and publish time, with no logic of its own.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class AlbumListItemSongData implements ParseResult {
	public String mAlbumId;
	public String mAlbumTitle;
	public String mAuthor;
	public String mPicBig;
	public String mPicSmall;
	public String mPublishTime;
	public String mSongCopyType;
	public String mSongId;
	public String mTingUid;
	public String mTitle;

	public AlbumListItemSongData() {
		super();
	}
}
