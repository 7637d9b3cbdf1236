/*
 * Fetches new-song lists, recommended album lists and the songs of one recommended album. Each
 * comes in a synchronous form that calls OnlineDataController on the caller's thread and an
 * asynchronous form that starts an OnlineDataTask reporting to an OnlineCustomDataResultListener.
 * The async forms pass arguments as string map entries with a fixed integer per request, and the
 * recommended album song list is addressed by a full URL built from the code. Page sizes are
 * capped at 100 in both forms.
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.Context;

import com.ixderex.mp3.android.onlinedata.xml.type.NewSongListData;
import com.ixderex.mp3.android.onlinedata.xml.type.OfficialDiyListData;
import com.ixderex.mp3.android.onlinedata.xml.type.OfficialDiyListItemData;

import java.util.HashMap;

public class OnlineCustomDataManager
{
  private static final String TAG = "OnlineCustomDataManager";
  private static OnlineCustomDataManager instance;
  private OnlineDataController dataSource;

  protected OnlineCustomDataManager(Context context)
  {
    this.dataSource = new OnlineDataController(context);
  }

  /**
   * Returns the one shared instance; the Context of later calls is not used.
   */
  protected static synchronized OnlineCustomDataManager getInstance(Context context)
  {
    if (instance == null)
      instance = new OnlineCustomDataManager(context);
    return instance;
  }

  public void getNewSongExpressListAsync(Context context, int pageNo, OnlineCustomDataManager.OnlineCustomDataResultListener listener)
  {
    HashMap map = new HashMap();
    // Values above 100 are lowered to 100; a zero or negative page size is passed through as it
    // is.
    if (pageNo > 100)
      pageNo = 100;
    map.put("pageNo", String.valueOf(pageNo));
    new OnlineDataTask(context, listener, 21, map).execute(new Void[0]);
  }

  public NewSongListData getNewSongExpressListSync(Context context, int pageNo)
  {
    if (pageNo > 100)
      pageNo = 100;
    return this.dataSource.getNewSongList(pageNo);
  }

  public void getRecommendAlbumListAsync(Context context, int page, int pageNo, OnlineCustomDataManager.OnlineCustomDataResultListener listener)
  {
    HashMap map = new HashMap();
    if (pageNo > 100)
      pageNo = 100;
    map.put("page", String.valueOf(page));
    map.put("pageNo", String.valueOf(pageNo));
    new OnlineDataTask(context, listener, 25, map).execute(new Void[0]);
  }

  public OfficialDiyListData getRecommendAlbumListSync(Context context, int page, int pageNo)
  {
    if (pageNo > 100)
      pageNo = 100;
    return this.dataSource.getOfficialDiyList(page, pageNo);
  }

  public void getRecommendAlbumSongListAsync(Context context, String code, OnlineCustomDataManager.OnlineCustomDataResultListener listener)
  {
    HashMap map = new HashMap();
    // Unlike the list requests, this one sends only a ready-made URL under the url key, with the
    // code appended as given.
    map.put("url", "http://apitest.music.example:8080/rest/2.0/music/officialdiy/songlist?format=xml&code=" + code);
    new OnlineDataTask(context, listener, 26, map).execute(new Void[0]);
  }

  public OfficialDiyListItemData getRecommendAlbumSongListSync(Context context, String code)
  {
    return this.dataSource.getOfficialDiyListItem("http://apitest.music.example:8080/rest/2.0/music/officialdiy/songlist?format=xml&code=" + code);
  }

  public void releaseCacheData()
  {
    // Calls the same static album-cache clear as OnlineAlbumDataManager.releaseCacheData.
    OnlineDataController.clearAlbumCaches();
  }

    public abstract static interface OnlineCustomDataResultListener
    {
      public abstract void onGetNewSongExpressListComplete(NewSongListData newSongListData);

      public abstract void onGetRecommendAlbumListComplete(OfficialDiyListData officialDiyListData);

      public abstract void onGetRecommendAlbumSongListComplete(OfficialDiyListItemData officialDiyListItemData);
    }
}
