/*
 * Holds one artist channel's id, name and error code with its RadioChannelSongData songs, appended
 * in order by addItem. getItems returns that live list rather than a copy.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class RadioArtistChannelData implements ParseResult {
	public String mArtistId;
	public String mChannelName;
	public String mErrorCode;
	public ArrayList mItems;

	public RadioArtistChannelData() {
		super();
		this.mItems = new ArrayList();
	}

	public void addItem(RadioChannelSongData radiochannelsongdata) {
		this.mItems.add(radiochannelsongdata);
	}

	public ArrayList getItems() {
		return this.mItems;
	}
}
