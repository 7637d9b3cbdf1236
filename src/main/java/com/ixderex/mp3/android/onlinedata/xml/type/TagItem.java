/*
 * Wraps the tag text of a MusicInfo, created by setTag with that record as owner; toString returns
 * the text itself.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class TagItem implements ParseResult {
	final MusicInfo owner;
	private String text;

	public TagItem(MusicInfo m, String text) {
		this.owner = m;
		this.text = text;
	}

	public String getText() {
		return this.text;
	}

	public String toString() {
		return this.text;
	}
}
