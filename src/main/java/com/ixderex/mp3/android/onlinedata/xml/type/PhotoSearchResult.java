package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

import java.util.ArrayList;

/**
 * Pictures found by search/photo; each item holds the author in name and the picture url in value.
 */
public class PhotoSearchResult implements ParseResult {
    public ArrayList<Attributes> items = new ArrayList<Attributes>();

    public void addItem(Attributes item) {
        items.add(item);
    }
}
