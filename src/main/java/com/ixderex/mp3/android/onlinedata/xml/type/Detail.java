/*
 * Plain holder for one parsed entry's name, description and url strings.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class Detail implements ParseResult {

    public String name;
    public String description;
    public String url;

}
