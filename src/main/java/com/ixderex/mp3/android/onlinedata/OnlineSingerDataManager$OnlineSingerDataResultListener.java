package com.ixderex.mp3.android.onlinedata;

import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistAlbumListData;
import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistListData;
import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistSongListData;

/**
 * One callback per async singer request, each typed like the matching sync result.
 */
public abstract interface OnlineSingerDataManager$OnlineSingerDataResultListener
{
  public abstract void onGetHotSingerListComplete(HotArtistListData hotArtistListData);

  public abstract void onGetSingerAlbumListComplete(HotArtistAlbumListData hotArtistAlbumListData);

  public abstract void onGetSingerSongListComplete(HotArtistSongListData hotArtistSongListData);
}
