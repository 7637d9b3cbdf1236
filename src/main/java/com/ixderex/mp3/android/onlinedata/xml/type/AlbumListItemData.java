/*
 * Holds one album's parsed strings plus its AlbumListItemSongData songs, added by addItem.
 * getCachedSize counts the songs held and getTotalCount parses mSongsTotal, so the two can differ,
 * for example 3 held against 12 declared.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class AlbumListItemData extends RestItem implements ParseResult {
	public String mAlbumId;
	public String mArtistTingUid;
	public String mAuthor;
	public String mInfo;
	public String mPicBig;
	public String mPicSmall;
	public String mPublishTime;
	public String mSongsTotal;
	public String mTitle;
	public ArrayList mItems;

	public AlbumListItemData() {
		super();
		this.mItems = new ArrayList();
	}

	public void addItem(AlbumListItemSongData albumlistitemsongdata) {
		this.mItems.add(albumlistitemsongdata);
	}

	public ArrayList getItems() {
		return this.mItems;
	}

	@Override
	public int getCachedSize() {
		int i;

		if (mItems != null) {
			i = mItems.size();
		} else {
			i = 0;
		}
		return i;
	}

	public int getTotalCount() {
		int i = 0;
		{
			if (mSongsTotal == null) {
				return i;
			}
			// A null mSongsTotal returns 0, and non-numeric text throws NumberFormatException.
			i = Integer.parseInt(mSongsTotal);
		}
		return i;
	}
}
