/*
 * Plain holder of one radio channel's ids, name, avatar and thumb strings, with no logic.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class RadioChannelData implements ParseResult {
	public String mArtistId;
	public String mAvatar;
	public String mChannelId;
	public String mName;
	public String mThumb;

	public RadioChannelData() {
		super();
	}
}
