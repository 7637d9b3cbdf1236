/*
 * Holds one search result, made of the query, mRsWords and a list of SearchResultSong hits
 * appended by addItem. It also has single artist and album matches, which start null.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class SearchResultData implements ParseResult {
	public String mQuery;
	public String mRsWords;
	public ArrayList mItems;
	public SearchResultArtist mArtistInfo;
	public SearchResultAlbum mAlbumInfo;

	public SearchResultData() {
		super();
		this.mItems = new ArrayList();
	}

	public void addItem(SearchResultSong searchresultsong) {
		this.mItems.add(searchresultsong);
	}

	public ArrayList getItems() {
		return this.mItems;
	}
}
