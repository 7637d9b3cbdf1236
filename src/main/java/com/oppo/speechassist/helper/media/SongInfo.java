/*
 * Plain holder for one song's id, names, quality, URLs and album art, filled field by field by
 * code in this package.
 */
package com.oppo.speechassist.helper.media;

import android.graphics.Bitmap;

public final class SongInfo {
	long songId;
	String songName;
	String artistName;
	String albumName;
	String quality;
	String displayName;
	String url;
	Bitmap albumArt;
	String picUrl;
}
