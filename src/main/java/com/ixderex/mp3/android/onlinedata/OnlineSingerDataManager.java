/*
 * Fetches hot singer lists and one singer's albums or songs. Each comes in a synchronous form that
 * calls OnlineDataController directly and an asynchronous form that starts an OnlineDataTask
 * reporting to an OnlineSingerDataResultListener. Async methods use the Context argument of that
 * call, not a stored one, and pass page, pageNo and request details as strings in a map with a
 * fixed integer per request. All page sizes are capped at 100.
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.Context;

import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistAlbumListData;
import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistListData;
import com.ixderex.mp3.android.onlinedata.xml.type.HotArtistSongListData;

import java.util.HashMap;

public class OnlineSingerDataManager
{
  private static final String TAG = "OnlineSingerDataManager";
  private static OnlineSingerDataManager instance;
  private OnlineDataController dataSource;

  protected OnlineSingerDataManager(Context context)
  {
    this.dataSource = new OnlineDataController(context);
  }

  /**
   * Returns the shared instance; the Context only matters for the controller built on the first
   * call.
   */
  protected static synchronized OnlineSingerDataManager getInstance(Context context)
  {
    if (instance == null)
      instance = new OnlineSingerDataManager(context);
    return instance;
  }

  public void getHotSingerListAsync(Context context, int page, int pageNo, OnlineSingerDataManager.OnlineSingerDataResultListener listener)
  {
    HashMap map = new HashMap();
    if (pageNo > 100)
      pageNo = 100;
    map.put("page", String.valueOf(page));
    map.put("pageNo", String.valueOf(pageNo));
    new OnlineDataTask(context, listener, 23, map).execute(new Void[0]);
  }

  public HotArtistListData getHotSingerListSync(Context context, int page, int pageNo)
  {
    if (pageNo > 100)
      pageNo = 100;
    return this.dataSource.getHotArtistList(page, pageNo);
  }

  public void getSingerAlbumListAsync(Context context, int artistId, int page, int pageNo, OnlineSingerDataManager.OnlineSingerDataResultListener listener)
  {
    HashMap map = new HashMap();
    if (pageNo > 100)
      pageNo = 100;
    map.put("page", String.valueOf(page));
    map.put("pageNo", String.valueOf(pageNo));
    // Albums are requested by a full URL carrying the artist id, alongside the page values.
    map.put("url", "http://apitest.music.example:8080/rest/2.0/music/artist/albumlist?format=xml&artistid=" + artistId);
    new OnlineDataTask(context, listener, 29, map).execute(new Void[0]);
  }

  public HotArtistAlbumListData getSingerAlbumListSync(Context context, int artistId, int page, int pageNo)
  {
    if (pageNo > 100)
      pageNo = 100;
    return this.dataSource.getHotArtistAlbumList("http://apitest.music.example:8080/rest/2.0/music/artist/albumlist?format=xml&artistid=" + artistId, page, pageNo);
  }

  public void getSingerSongListAsync(Context context, int tingUid, int page, int pageNo, OnlineSingerDataManager.OnlineSingerDataResultListener listener)
  {
    HashMap map = new HashMap();
    if (pageNo > 100)
      pageNo = 100;
    map.put("page", String.valueOf(page));
    map.put("pageNo", String.valueOf(pageNo));
    // Songs are identified by tinguid instead, sent as a string like the page values.
    map.put("tinguid", String.valueOf(tingUid));
    new OnlineDataTask(context, listener, 30, map).execute(new Void[0]);
  }

  public HotArtistSongListData getSingerSongListSync(Context context, int tingUid, int page, int pageNo)
  {
    if (pageNo > 100)
      pageNo = 100;
    // tingUid is turned into a string, so 42 becomes "42", before the controller call.
    return this.dataSource.getHotArtistSongList(String.valueOf(tingUid), page, pageNo);
  }

  public void releaseCacheData()
  {
    // Clears the artist caches, not the album caches that the album and custom managers clear.
    OnlineDataController.clearArtistCaches();
  }

    public abstract static interface OnlineSingerDataResultListener
    {
      public abstract void onGetHotSingerListComplete(HotArtistListData hotArtistListData);

      public abstract void onGetSingerAlbumListComplete(HotArtistAlbumListData hotArtistAlbumListData);

      public abstract void onGetSingerSongListComplete(HotArtistSongListData hotArtistSongListData);
    }
}
