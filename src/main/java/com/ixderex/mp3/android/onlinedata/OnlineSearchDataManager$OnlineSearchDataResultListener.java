package com.ixderex.mp3.android.onlinedata;

import com.ixderex.mp3.android.onlinedata.xml.type.SearchResultData;

import java.util.ArrayList;

/**
 * One callback per async search method; each parameter type matches the return type of that
 * method's sync form.
 */
public abstract interface OnlineSearchDataManager$OnlineSearchDataResultListener
{
  public abstract void onGetSearchSuggestionComplete(ArrayList suggestions);

  public abstract void onSearchAlbumPictureComplete(String pictureLink);

  public abstract void onSearchLyricComplete(String lyricLink);

  public abstract void onSearchSingerPhotoComplete(String photoLink);

  public abstract void onSearchSongComplete(SearchResultData searchResultData);
}
