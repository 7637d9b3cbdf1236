package com.ixderex.mp3.android.onlinedata;

import com.ixderex.mp3.android.onlinedata.xml.type.AlbumListData;
import com.ixderex.mp3.android.onlinedata.xml.type.AlbumListItemData;

/**
 * The result callbacks for this manager's async requests; each async method hands the listener to
 * OnlineDataTask.
 */
public abstract interface OnlineAlbumDataManager$OnlineAlbumDataResultListener
{
  public abstract void onGetAlbumListComplete(AlbumListData albumListData);

  public abstract void onGetAlbumSongListComplete(AlbumListItemData albumListItemData);
}
