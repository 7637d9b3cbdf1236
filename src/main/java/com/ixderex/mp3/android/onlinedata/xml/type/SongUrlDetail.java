/*
 * Plain holder of file bitrate, extension, size, mIsUditionUrl and sourceUrl strings.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class SongUrlDetail implements ParseResult {
	public String mFileBitrate;
	public String mFileExt;
	public String mFileSize;
	public String mIsUditionUrl;
	public String sourceUrl;

	public SongUrlDetail() {
		super();
	}
}
