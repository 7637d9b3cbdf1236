/*
 * Titled list of PlayListItemData entries with a count field. count is set separately and is not
 * updated by addItem.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class Summary implements ParseResult {

    public ArrayList items = new ArrayList();
    public String title;
    public int count;

    public void addItem(PlayListItemData playlistitemdata) {
        items.add(playlistitemdata);
    }

    public ArrayList getItems() {
        return this.items;
    }
}
