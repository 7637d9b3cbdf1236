/*
 * Holds a list of popular artists built by repeated addItem calls. getCachedSize reports the
 * HotArtistItemData entries held, and getTotalCount parses the declared count in mNum.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

/**
 * 热门歌手列表
 */
public class HotArtistListData extends RestItem implements ParseResult {
    public String mIsList;

    public String mNum;

    public ArrayList mItems;

    public HotArtistListData() {
        super();
        this.mItems = new ArrayList();
    }

    public void addItem(HotArtistItemData record) {
        this.mItems.add(record);
    }

    public ArrayList getItems() {
        return this.mItems;
    }

    @Override
    public int getCachedSize() {
        if (mItems != null) {
            return mItems.size();
        } else {
            return 0;
        }
    }

    public int getTotalCount() {
        if (mNum == null) {
            return 0;
        }
        // A null mNum yields 0 and "100" yields 100, while non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(mNum);
    }
}
