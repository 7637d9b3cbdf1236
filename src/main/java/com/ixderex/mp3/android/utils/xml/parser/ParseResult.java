package com.ixderex.mp3.android.utils.xml.parser;

/**
 * Marker for what an XmlParserBase returns: every data type read from the server's XML.
 */
public interface ParseResult {
}
