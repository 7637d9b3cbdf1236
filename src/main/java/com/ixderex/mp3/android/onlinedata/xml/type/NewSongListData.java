/*
 * Titled list of NewSongItemData entries appended by addItem, with getCachedSize reporting how
 * many are held. It carries no declared total, so the held count is the only size it gives.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

/**
 * 新歌列表
 */
public class NewSongListData extends RestItem implements ParseResult {
    public String title;

    public ArrayList items;

    public NewSongListData() {
        super();
        this.items = new ArrayList();
    }

    public void addItem(NewSongItemData item) {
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
}
