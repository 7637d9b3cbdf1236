/*
 * Holds one downloadable file variant of a song as raw strings, filled from a url_elt element.
 */
package com.ixderex.mp3.android.download;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

//song download url-info
final class SongUrlInfo implements ParseResult {
    public String bitrate;
    public String extension;
    public String link;
    public String size;
    public String udition;//是否为试听版本
}
