/*
 * Holds one parsed text string, and a new Label starts with text null.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class Label implements ParseResult {

    public String text;

    public Label() {
        super();
    }
}
