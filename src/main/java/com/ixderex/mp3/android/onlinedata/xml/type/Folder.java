/*
 * Titled list of Detail entries with summary and subtitle text, where addItem appends in order and
 * getItems returns that live list.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class Folder implements ParseResult {

	public String title;
	public String summary;
	public String subtitle;
	public ArrayList items = new ArrayList();

	public void addItem(Detail detail) {
		this.items.add(detail);
	}

	public ArrayList getItems() {
		return this.items;
	}
}
