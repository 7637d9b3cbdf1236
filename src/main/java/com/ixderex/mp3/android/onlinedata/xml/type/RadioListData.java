/*
 * Collects RadioItemData groups, which in turn hold RadioChannelData, alongside error-code and
 * list-flag strings. addItem appends and getItems returns the live list.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class RadioListData implements ParseResult {
	public String mErrorCode;
	public String mIsList;
	public ArrayList mItems;

	public RadioListData() {
		super();
		this.mItems = new ArrayList();
	}

	public void addItem(RadioItemData radioitemdata) {
		this.mItems.add(radioitemdata);
	}

	public ArrayList getItems() {
		return this.mItems;
	}
}
