/*
 * Plain holder of one new-song row, keeping song, album and artist ids, title, author, lyric link,
 * pictures and copy type as unparsed strings.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

/**
 * 新歌列表的item
 */
public class NewSongItemData implements ParseResult {
    public String mAlbumId;

    public String mAlbumTitle;

    public String mArtistId;

    public String mAuthor;

    public String mLrcLink;

    public String mPicBig;

    public String mPicSmall;

    public String mSongCopyType;

    public String mSongId;

    public String mTingUid;

    public String mTitle;

    public NewSongItemData() {
        super();
    }
}
