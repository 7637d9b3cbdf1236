/*
 * Holds one public channel's id, name and error code with its RadioChannelSongData songs. It
 * mirrors RadioArtistChannelData but keys on mChannelId instead of mArtistId.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class RadioPublicChannelData implements ParseResult {
	public String mChannelId;
	public String mChannelName;
	public String mErrorCode;
	public ArrayList mItems;

	public RadioPublicChannelData() {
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
