/*
 * Titled list of DiyAlbumInfo entries with a subtitle, where addEntry appends in order and
 * getEntries returns that same live list.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class Section implements ParseResult {

    public ArrayList entries = new ArrayList();
    public String subtitle;
    public String title;

    public void addEntry(DiyAlbumInfo diyalbuminfo) {
        entries.add(diyalbuminfo);
    }

    public ArrayList getEntries() {
        return this.entries;
    }
}
