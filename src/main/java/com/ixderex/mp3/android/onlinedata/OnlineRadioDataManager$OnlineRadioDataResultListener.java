package com.ixderex.mp3.android.onlinedata;

import com.ixderex.mp3.android.onlinedata.xml.type.RadioArtistChannelData;
import com.ixderex.mp3.android.onlinedata.xml.type.RadioListData;
import com.ixderex.mp3.android.onlinedata.xml.type.RadioPublicChannelData;

/**
 * One callback per async radio request; each async method hands the listener to OnlineDataTask.
 */
public abstract interface OnlineRadioDataManager$OnlineRadioDataResultListener
{
  public abstract void onGetArtistChannelListComplete(RadioArtistChannelData radioArtistChannelData);

  public abstract void onGetPublicChannelListComplete(RadioPublicChannelData radioPublicChannelData);

  public abstract void onGetRadioListComplete(RadioListData radioListData);
}
