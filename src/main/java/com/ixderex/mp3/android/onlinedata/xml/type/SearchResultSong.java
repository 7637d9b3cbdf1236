/*
 * Plain holder of one matched song's ids, title, author, album title, lyric link and copy type
 * strings.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class SearchResultSong implements ParseResult {
	public String mAlbumId;
	public String mAlbumTitle;
	public String mAuthor;
	public String mLrcLink;
	public String mSongCopyType;
	public String mSongId;
	public String mTitle;

	public SearchResultSong() {
		super();
	}
}
