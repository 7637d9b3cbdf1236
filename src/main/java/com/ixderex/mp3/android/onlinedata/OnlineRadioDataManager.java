/*
 * Loads the radio catalog and the public and artist channel listings, either synchronously through
 * OnlineDataController or asynchronously through OnlineDataTask, which reports to an
 * OnlineRadioDataResultListener. The async methods use the Context kept from the first getInstance
 * call, put channel id, page and pageNo into a string map, and pass a fixed integer per request.
 * The async channel methods take pageNo before page, the reverse of the other managers.
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.Context;

import com.ixderex.mp3.android.onlinedata.xml.type.RadioArtistChannelData;
import com.ixderex.mp3.android.onlinedata.xml.type.RadioListData;
import com.ixderex.mp3.android.onlinedata.xml.type.RadioPublicChannelData;

import java.util.HashMap;

public class OnlineRadioDataManager
{
  private Context context;
  private OnlineDataController dataSource;
  private static OnlineRadioDataManager instance = null;

  private OnlineRadioDataManager(){
  }

  /**
   * Package-private; the first caller's Context is kept for all later async tasks.
   */
  static synchronized OnlineRadioDataManager getInstance(Context context) {
    if (instance == null) {
      instance = new OnlineRadioDataManager(context);
    }
    return instance;
  }

  private OnlineRadioDataManager(Context context) {
    dataSource = new OnlineDataController(context);
    this.context = context;
  }

  public void getArtistChannelListAsync(long ChannelId, int pageNo, int page, OnlineRadioDataManager.OnlineRadioDataResultListener OnlineRadioDataResultListener)
  {
    HashMap map = new HashMap();
    // Caps pageNo at 100 before it goes into the map; smaller values pass unchanged.
    if (pageNo > 100) {
      pageNo = 100;
    }
    map.put("channelId", String.valueOf(ChannelId));
    map.put("page", String.valueOf(page));
    map.put("pageNo", String.valueOf(pageNo));

    OnlineDataTask OnlineDataTask = new OnlineDataTask(context, OnlineRadioDataResultListener, 103, map);
    OnlineDataTask.execute(new Void[0]);
  }

  public RadioArtistChannelData getArtistChannelListSync(long len, int auther, int num)
  {
    return dataSource.getRadioArtistChannel(len,num);
  }

  public RadioPublicChannelData getPublicChannelListSync(long len,int auther,int num)
  {
    // Here it is auther that is capped at 100, so 250 becomes 100, and it is passed as the third
    // argument, after num.
    auther = auther > 100 ? 100 : auther;
    return dataSource.getRadioPublicChannel(len, num, auther);
  }

  public void getPublicChannelListAsync(long ChannelId, int pageNo, int page, OnlineRadioDataManager.OnlineRadioDataResultListener OnlineRadioDataResultListener)
  {

    HashMap map = new HashMap();
    if (pageNo > 100) {
      pageNo = 100;
    }
    map.put("channelId", String.valueOf(ChannelId));
    map.put("page", String.valueOf(page));
    map.put("pageNo", String.valueOf(pageNo));

    OnlineDataTask WnlineDataTask = new OnlineDataTask(context, OnlineRadioDataResultListener, 102, map);
    WnlineDataTask.execute(new Void[0]);
  }

  public RadioListData getRadioListSync()
  {
    return dataSource.getRadioCatalog();
  }

  public void getRadioListAsync(OnlineRadioDataManager.OnlineRadioDataResultListener OnlineRadioDataResultListener)
  {
    // The catalog request takes no parameters, so an empty map is sent.
    HashMap map = new HashMap();
    OnlineDataTask OnlineDataTask = new OnlineDataTask(context, OnlineRadioDataResultListener, 101, map);
    OnlineDataTask.execute(new Void[0]);

  }

    public abstract static interface OnlineRadioDataResultListener
    {
      public abstract void onGetArtistChannelListComplete(RadioArtistChannelData radioArtistChannelData);

      public abstract void onGetPublicChannelListComplete(RadioPublicChannelData radioPublicChannelData);

      public abstract void onGetRadioListComplete(RadioListData radioListData);
    }
}
