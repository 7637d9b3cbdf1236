/*
 * Holds a list of OfficialDiyListItemData entries under a title, each added by addItem.
 * getCachedSize counts the entries held and getTotalCount parses the declared total.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class OfficialDiyListData extends RestItem implements ParseResult {
	public String total;
	public String title;
	public ArrayList items;

	public OfficialDiyListData() {
		super();
		this.items = new ArrayList();
	}

	public void addItem(OfficialDiyListItemData outerclass) {
		this.items.add(outerclass);
	}

	public ArrayList getItems() {
		return this.items;
	}

	@Override
	public int getCachedSize() {
		int i;

		if (items != null) {
			i = items.size();
		} else {
			i = 0;
		}
		return i;
	}

	public int getTotalCount() {
		int i = 0;
		{
			if (total == null) {
				return i;
			}
			// A null total returns 0 and "8" returns 8, while non-numeric text throws
			// NumberFormatException.
			i = Integer.parseInt(total);
		}
		return i;
	}
}
