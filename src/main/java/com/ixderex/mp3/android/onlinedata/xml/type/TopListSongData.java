/*
 * Plain holder of one chart song's ids, titles, author and artist name, rank, new flag, pictures,
 * lyric link and update date, all kept as unparsed strings.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class TopListSongData implements ParseResult {
	public String mAlbumId;
	public String mAlbumTitle;
	public String mArtistId;
	public String mArtistName;
	public String mAuthor;
	public String mAutoId;
	public String mLrcLink;
	public String mPicBig;
	public String mPicSmall;
	public String mSongCopyType;
	public String mSongId;
	public String mSongIsNew;
	public String mSongRank;
	public String mSongTitle;
	public String mTitle;
	public String mUpdateDate;

	public TopListSongData() {
		super();
	}
}
