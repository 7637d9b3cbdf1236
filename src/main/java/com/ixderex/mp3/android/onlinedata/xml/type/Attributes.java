/*
 * Plain holder for one parsed attribute's name, value, type and description strings.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

public class Attributes implements ParseResult {

	public String name;
	public String value;
	public String type;
	public String description;

}
