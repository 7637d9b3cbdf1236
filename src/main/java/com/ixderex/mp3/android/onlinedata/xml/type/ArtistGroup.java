/*
 * Groups GroupItem entries under a title and subtitle. addItem appends to items and getItems
 * returns that same live list, while the extras list starts empty and nothing here fills it.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class ArtistGroup implements ParseResult {

    public String title;
    public String subtitle;
    public ArrayList items = new ArrayList();
    public ArrayList extras = new ArrayList();

    public void addItem(GroupItem item) {
        this.items.add(item);
    }

    public ArrayList getItems() {
        return this.items;
    }

}
