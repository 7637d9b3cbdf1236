/*
 * Holds chart songs appended in order by addItem. mItems is private, so getItems returns the one
 * live list, and getCachedSize reports its size, or 0 if it is null.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class TopListSongsData extends RestItem implements ParseResult {
	public String mIsList;
	private ArrayList mItems;

	public TopListSongsData() {
		super();
		this.mItems = new ArrayList();
	}

	public void addItem(TopListSongData topsongdata) {
		this.mItems.add(topsongdata);
	}

	public ArrayList getItems() {
		return this.mItems;
	}

	@Override
	public int getCachedSize() {
		int i;

		if (mItems != null) {
			i = mItems.size();
		} else {
			i = 0;
		}
		return i;
	}
}
