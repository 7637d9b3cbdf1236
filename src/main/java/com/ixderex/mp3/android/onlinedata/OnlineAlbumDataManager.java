/*
 * Fetches album lists and an album's songs, either on the calling thread through
 * OnlineDataController or in the background through OnlineDataTask, which reports to an
 * OnlineAlbumDataResultListener. Async calls pack their arguments as strings into a map and pass
 * it with the listener and a fixed integer; sync calls pass them straight to the controller. Both
 * paths cap pageNo at 100, and the song-list request is sent as a full URL built from the album
 * id.
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.Context;

import com.ixderex.mp3.android.onlinedata.xml.type.AlbumListData;
import com.ixderex.mp3.android.onlinedata.xml.type.AlbumListItemData;

import java.util.HashMap;

public class OnlineAlbumDataManager
{
  private static final String TAG = "OnlineAlbumDataManager";
  private static OnlineAlbumDataManager instance;
  private OnlineDataController dataSource;

  protected OnlineAlbumDataManager(Context context)
  {
    this.dataSource = new OnlineDataController(context);
  }

  /**
   * Only the Context of the first call is kept; later calls return the same instance.
   */
  protected static synchronized OnlineAlbumDataManager getInstance(Context context)
  {
    if (instance == null)
      instance = new OnlineAlbumDataManager(context);
    return instance;
  }

  public void getAlbumListAsync(Context context, int page, int pageNo, OnlineAlbumDataManager.OnlineAlbumDataResultListener listener)
  {
    HashMap map = new HashMap();
    // No lower bound is applied; only values above 100 are lowered.
    if (pageNo > 100)
      pageNo = 100;
    map.put("page", String.valueOf(page));
    map.put("pageNo", String.valueOf(pageNo));
    new OnlineDataTask(context, listener, 24, map).execute(new Void[0]);
  }

  public AlbumListData getAlbumListSync(Context context, int page, int pageNo)
  {
    if (pageNo > 100)
      pageNo = 100;
    return this.dataSource.getAlbumList(page, pageNo);
  }

  public void getAlbumSongListAsync(Context context, int albumId, OnlineAlbumDataManager.OnlineAlbumDataResultListener listener)
  {
    HashMap map = new HashMap();
    map.put("url", "http://apitest.music.example:8080/rest/2.0/music/album/info?format=xml&albumid=" + albumId);
    new OnlineDataTask(context, listener, 28, map).execute(new Void[0]);
  }

  public AlbumListItemData getAlbumSongListSync(Context context, int albumId)
  {
    return this.dataSource.getAlbumItems("http://apitest.music.example:8080/rest/2.0/music/album/info?format=xml&albumid=" + albumId);
  }

  /**
   * Clears the album caches through a static OnlineDataController call, not through this manager's
   * own controller.
   */
  public void releaseCacheData()
  {
    OnlineDataController.clearAlbumCaches();
  }

    public abstract static interface OnlineAlbumDataResultListener
    {
      public abstract void onGetAlbumListComplete(AlbumListData albumListData);

      public abstract void onGetAlbumSongListComplete(AlbumListItemData albumListItemData);
    }
}
