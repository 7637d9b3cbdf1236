/*
 * Holds one song's descriptive strings and songKey, plus its SongUrlDetail entries. items is
 * private, so the only ways in are addItem and the live list that getItems returns.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class SongDetail implements ParseResult {
	public String mAlbumTitle;
	public String mAuthor;
	public String mLrcLink;
	public String mPicBig;
	public String mPicSmall;
	public String mSongId;
	public String mTitle;
	private ArrayList items;
	public String songKey;

	public SongDetail() {
		super();
		this.items = new ArrayList();
	}

	public void addItem(SongUrlDetail songurldetail) {
		this.items.add(songurldetail);
	}

	public ArrayList getItems() {
		return this.items;
	}
}
