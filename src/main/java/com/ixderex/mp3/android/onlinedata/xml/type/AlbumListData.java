/*
 * Holds a parsed album list whose AlbumListItemData entries arrive through addItem. getCachedSize
 * counts the entries held, and getTotalCount reads the declared total from mNum.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class AlbumListData extends RestItem implements ParseResult {
	public String mIsList;
	public String mNum;
	public ArrayList mItems;

	public AlbumListData() {
		super();
		this.mItems = new ArrayList();
	}

	public void addItem(AlbumListItemData albumListitemdata) {
		this.mItems.add(albumListitemdata);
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
			if (mNum == null) {
				return i;
			}
			// A null mNum gives 0, text such as "25" gives 25, and non-numeric text throws
			// NumberFormatException.
			i = Integer.parseInt(mNum);
		}
		return i;
	}
}
