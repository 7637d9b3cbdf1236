/*
 * Titled list of TopListItemData entries, where addItem appends in arrival order and getItems
 * hands back the same list rather than a copy.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class Bundle2 implements ParseResult {

    public ArrayList items = new ArrayList();
    public String title;

    public void addItem(TopListItemData toplistitemdata) {
        items.add(toplistitemdata);
    }

    public ArrayList getItems() {
        return this.items;
    }
}
