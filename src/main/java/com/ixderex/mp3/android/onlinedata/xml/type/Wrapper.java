/*
 * Titled list of Record entries with subtitle and summary, where addItem appends in order and
 * getItems returns the live list itself.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class Wrapper implements ParseResult {

	public String title;
	public String subtitle;
	public String summary;

	public ArrayList items = new ArrayList();

	public void addItem(Record record) {
		this.items.add(record);
	}

	public ArrayList getItems() {
		return this.items;
	}

}
