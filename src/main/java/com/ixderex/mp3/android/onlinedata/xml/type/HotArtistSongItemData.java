/*
 * Plain holder of one song row in an artist's song list, keeping ids, title, author, album title,
 * pictures and copy type as strings.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

/**
 * 歌手单曲列表的item
 */
public class HotArtistSongItemData implements ParseResult {
    public String mAlbumId;

    public String mAlbumTitle;

    public String mAuthor;

    public String mPicBig;

    public String mPicSmall;

    public String mSongCopyType;

    public String mSongId;

    public String mTingUid;

    public String mTitle;

    public HotArtistSongItemData() {
        super();
    }
}
