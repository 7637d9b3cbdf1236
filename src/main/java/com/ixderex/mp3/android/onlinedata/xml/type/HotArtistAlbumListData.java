/*
 * Holds one page of an artist's albums, with entries added through addItem. getCachedSize counts
 * what is held, and getTotalCount turns the total string into an int.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

/**
 * 热门歌手专辑列表
 */
public class HotArtistAlbumListData extends RestItem implements ParseResult {
    public String total;

    public String title;

    public ArrayList items;

    public HotArtistAlbumListData() {
        super();
        this.items = new ArrayList();
    }

    public void addItem(HotArtistAlbumItemData item) {
        this.items.add(item);
    }

    public ArrayList getItems() {
        return this.items;
    }

    @Override
    public int getCachedSize() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public int getTotalCount() {
        if (total == null) {
            return 0;
        }
        // A null total gives 0 and "40" gives 40, while non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(total);
    }
}
