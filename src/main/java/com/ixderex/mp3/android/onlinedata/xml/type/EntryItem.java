/*
 * Holds one text value attached to a MusicInfo. MusicInfo.addEntry creates it with that record as
 * owner, and toString returns the same text as getText.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class EntryItem implements ParseResult {
    final MusicInfo owner;
    private String text;

    public EntryItem(MusicInfo music, String text) {
        this.owner = music;
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public String toString() {
        return this.text;
    }
}
