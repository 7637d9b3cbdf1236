/*
 * Plain holder for one record's title, description, value, type, key and url strings.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class Record implements ParseResult {

    public String title;
    public String description;
    public String value;
    public String type;
    public String key;
    public String url;

}
