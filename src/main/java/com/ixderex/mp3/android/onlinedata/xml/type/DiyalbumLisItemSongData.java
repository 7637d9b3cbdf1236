/*
 * Plain holder of one song's parsed fields, including ids, album data, credits, duration, lyric
 * link and picture addresses. Every field is kept as a string, so numeric-looking values such as
 * the duration stay as text and any numeric use needs parsing.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class DiyalbumLisItemSongData implements ParseResult {
	public String mAlbumId;
	public String mAlbumNo;
	public String mAlbumTitle;
	public String mArea;
	public String mAuthor;
	public String mCompose;
	public String mCountry;
	public String mFileDuration;
	public String mLanguage;
	public String mLrcLink;
	public String mPicBig;
	public String mPicSmall;
	public String mPublishTime;
	public String mSongCopyType;
	public String mSongDesc;
	public String mSongId;
	public String mSongWriting;
	public String mTingUid;
	public String mTitle;
	public String mVersion;

	public DiyalbumLisItemSongData() {
		super();
	}
}
