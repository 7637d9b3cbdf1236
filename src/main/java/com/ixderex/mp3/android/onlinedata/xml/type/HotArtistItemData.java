/*
 * Plain holder of one popular artist's parsed fields, including ids, name, four avatar sizes and
 * album and song totals, all kept as strings.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

/**
 * 热门歌手
 */
public class HotArtistItemData implements ParseResult {
    public String mAlbumTotal;

    public String mArtistId;

    public String mAvatarBig;

    public String mAvatarMiddle;

    public String mAvatarMini;

    public String mAvatarSmall;

    public String mName;

    public String mSongsTotal;

    public String mTingUid;

    public HotArtistItemData() {
        super();
    }
}
