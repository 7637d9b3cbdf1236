/*
 * Groups RadioChannelData entries under mCid and a title, where addItem appends in order and
 * getItems returns the same list.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class RadioItemData implements ParseResult {
	public String mCid;
	public String mTitle;
	public ArrayList mItems;

	public RadioItemData() {
		super();
		this.mItems = new ArrayList();
	}

	public void addItem(RadioChannelData radiochanneldata) {
		this.mItems.add(radiochanneldata);
	}

	public ArrayList getItems() {
		return this.mItems;
	}
}
