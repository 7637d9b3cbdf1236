/*
 * Paging state made of a name, a page index and size, and a next token, where both ints start at
 * 0.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class PageInfo implements ParseResult {

	public String name;
	public int pageIndex;
	public int pageSize;
	public String nextToken;

	public PageInfo() {

	}

}
