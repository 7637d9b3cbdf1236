/*
 * Plain holder of one channel song's id, title, artist, thumb and copy type strings.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class RadioChannelSongData implements ParseResult {
	public String mArtist;
	public String mSongCopyType;
	public String mSongId;
	public String mSongTitle;
	public String mThumb;

	public RadioChannelSongData() {
		super();
	}
}
