/*
 * Parse result for one music record: a key, value and title fixed at construction, plus a growing
 * list of EntryItem objects and at most one LinkItem and one TagItem. Each add or set call wraps
 * the given string in an item owned by this record, and a second setLink or setTag replaces the
 * earlier item.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

import java.util.ArrayList;

public class MusicInfo implements ParseResult {
	private String key;
	private String value;
	private String title;
	private ArrayList entries = new ArrayList();
	private TagItem tag;
	private LinkItem link;

	public MusicInfo(String key, String value, String title) {
		this.title = title;
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public String getTitle() {
		return title;
	}

	public String toString() {
		return title;
	}

	public void addEntry(String value) {
		EntryItem entryItem = new EntryItem(this, value);
		entries.add(entryItem);
	}

	/**
	 * Returns the list field itself, so a caller that changes it changes this record.
	 */
	public ArrayList getEntries() {
		return entries;
	}

	public void setLink(String text) {
		link = new LinkItem(this, text);
	}

	public LinkItem getLink() {
		return link;
	}

	public void setTag(String text) {
		tag = new TagItem(this, text);
	}

	public TagItem getTag() {
		return tag;
	}
}
