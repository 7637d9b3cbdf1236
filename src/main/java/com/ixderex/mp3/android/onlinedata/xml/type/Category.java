/*
 * Titled list of AlbumResultItem entries with a subtitle, where addItem appends in order and
 * getItems returns the live list itself.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class Category implements ParseResult {

    public String title;
    public String subtitle;
    public ArrayList items = new ArrayList();

    public void addItem(AlbumResultItem item) {
        this.items.add(item);
    }

    public ArrayList getItems() {
        return this.items;
    }
}
