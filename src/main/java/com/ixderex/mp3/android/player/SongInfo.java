/*
 * Holds the details of one song as filled in by SongDetailParser, including the list of SongUrl
 * entries collected through addUrl.
 */
package com.ixderex.mp3.android.player;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

final class SongInfo implements ParseResult {
    final StreamPlayer player;
	public SongInfo(StreamPlayer player) {
        this.player = player;
        urlItems = new ArrayList<SongUrl>();
		url = "";
	}

    public String songId;
	public String picBig;
	public String picSmall;
	public String lrcLink;
	public String title;
	public String author;
	public String album;
	public String hash;
	public ArrayList urlItems;

	/**
	 * Starts as an empty string; SongDetailParser does not set it.
	 */
	public String url;
	
	public final void addUrl(SongUrl url) {
		urlItems.add(url);
	}
	
	public final ArrayList getUrls() {
		return urlItems;
	}
}
