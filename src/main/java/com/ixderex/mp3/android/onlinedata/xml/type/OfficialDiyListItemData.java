/*
 * Holds one listed album's name, picture, code, time and description strings, plus its
 * DiyalbumLisItemSongData songs added through addSongItem. getCachedSize reports how many songs it
 * holds, and a null song list counts as 0.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class OfficialDiyListItemData extends RestItem implements ParseResult {

	public String mAlbumName;
	public String mAlbumPic;
	public String mCode;
	public String mCreateTime;
	public String mDesc;
	public String mSongIsList;
	public ArrayList mSongItems;

	public OfficialDiyListItemData() {
		super();
		this.mSongItems = new ArrayList();
	}

	public void addSongItem(DiyalbumLisItemSongData albumlistitemsongdata) {
		this.mSongItems.add(albumlistitemsongdata);
	}

	public ArrayList getSongItems() {
		return this.mSongItems;
	}

	@Override
	public int getCachedSize() {
		int i;

		if (mSongItems != null) {
			i = mSongItems.size();
		} else {
			i = 0;
		}
		return i;
	}
}
