package com.ixderex.mp3.android.onlinedata;

import com.ixderex.mp3.android.onlinedata.xml.type.NewSongListData;
import com.ixderex.mp3.android.onlinedata.xml.type.OfficialDiyListData;
import com.ixderex.mp3.android.onlinedata.xml.type.OfficialDiyListItemData;

/**
 * One callback per async request of OnlineCustomDataManager, each typed like the matching sync
 * result.
 */
public abstract interface OnlineCustomDataManager$OnlineCustomDataResultListener
{
  public abstract void onGetNewSongExpressListComplete(NewSongListData newSongListData);

  public abstract void onGetRecommendAlbumListComplete(OfficialDiyListData officialDiyListData);

  public abstract void onGetRecommendAlbumSongListComplete(OfficialDiyListItemData officialDiyListItemData);
}
