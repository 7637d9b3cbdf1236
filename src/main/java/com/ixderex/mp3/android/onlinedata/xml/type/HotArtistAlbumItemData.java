/*
 * Plain holder of one album row in an artist's album list, keeping ids, author, pictures, publish
 * time and song total as unparsed strings.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

/**
 * 歌手专辑列表的item
 */
public class HotArtistAlbumItemData implements ParseResult {
    public String mAlbumId;

    public String mArtistTingUid;

    public String mAuthor;

    public String mPicBig;

    public String mPicSmall;

    public String mPublishTime;

    public String mSongsTotal;

    public String mTitle;

    public HotArtistAlbumItemData() {
        super();
    }
}
