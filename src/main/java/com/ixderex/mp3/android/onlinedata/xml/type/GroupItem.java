/*
 * Plain holder for one group entry's name, summary, type and url strings.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class GroupItem implements ParseResult {

    public String name;
    public String summary;
    public String type;
    public String url;

}
