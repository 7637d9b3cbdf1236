/*
 * Holds one url_elt entry from a song detail response: audition flag text, bitrate, link and file
 * extension, all as raw strings.
 */
package com.ixderex.mp3.android.player;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

final class SongUrl implements ParseResult {
    final StreamPlayer player;
	public SongUrl(StreamPlayer player) {
        this.player = player;
    }

    public String auditionUrl;
	public String bitrate;
	public String link;
	public String extension;
}
