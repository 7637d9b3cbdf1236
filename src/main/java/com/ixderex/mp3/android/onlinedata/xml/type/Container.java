/*
 * Titled list of SongItemData entries, where addItem appends in arrival order and getItems returns
 * the same list, so changes made through it show here.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class Container implements ParseResult {

    public ArrayList items = new ArrayList();
    public String title;

    public void addItem(SongItemData songItemData) {
        items.add(songItemData);
    }

    public ArrayList getItems() {
        return this.items;
    }
}
