/*
 * Offers song search, search suggestions, lyric links, singer photos and album pictures. Each is a
 * synchronous call on OnlineDataController paired with an asynchronous call that starts an
 * OnlineDataTask reporting to an OnlineSearchDataResultListener. Async calls put the raw query
 * strings into a map with a fixed integer per request and use the Context kept from the first
 * getInstance call. The synchronous song search trims and checks the query first, and the
 * synchronous lyric search turns a relative link into an absolute one; the async forms do neither
 * here.
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.Context;
import android.text.TextUtils;

import com.ixderex.mp3.android.onlinedata.xml.type.SearchResultData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索接口类
 * 
 */
public class OnlineSearchDataManager {
    private static OnlineSearchDataManager instance = null;
    private Context context;
    private OnlineDataManager resultCache;
    private OnlineDataController dataSource;

    private OnlineSearchDataManager() {
    }

    /**
     * Package-private and synchronized; later callers get the instance built with the first
     * Context.
     */
    static synchronized OnlineSearchDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new OnlineSearchDataManager(context);
        }
        return instance;
    }

    private OnlineSearchDataManager(Context context) {
        dataSource = new OnlineDataController(context);
        this.context = context;
    }

    /**
     * 异步取得专辑的图片
     * 
     * @param query_album
     * @param query_singer
     * @param listener
     */
    public void searchAlbumPictureAsync(String query_album, String query_singer, OnlineSearchDataManager.OnlineSearchDataResultListener listener) {
        HashMap map = new HashMap();
        // Null queries are stored as given, since HashMap accepts null values.
        map.put("query_singer", query_singer);
        map.put("query_album", query_album);
        new OnlineDataTask(this.context, listener, 40, map).execute(new Void[0]);
    }

    /**
     * 取得专辑的图片功能
     * 
     * @param query_album
     * @param query_singer
     * @return
     */
    public String searchAlbumPictureSync(String query_album, String query_singer) {
        return this.dataSource.getPhotoLinkByQueryAndType(query_album, query_singer);
    }

    /**
     * 异步歌词搜索功能
     * 
     * @param query_song
     * @param query_singer
     * @param listener
     */
    public void searchLyricAsync(String query_song, String query_singer, OnlineSearchDataManager.OnlineSearchDataResultListener listener) {
        HashMap map = new HashMap();
        map.put("query_song", query_song);
        map.put("query_singer", query_singer);
        new OnlineDataTask(this.context, listener, 38, map).execute(new Void[0]);
    }

    /**
     * 同步歌词搜索功能
     * 
     * @param query_song
     * @param query_singer
     * @return
     */
    public String searchLyricSync(String query_song, String query_singer) {
        String link = this.dataSource.getLyricLink(query_song, query_singer);
        // A non-empty link lacking the HTTP scheme prefix is taken as a path on the fixed host and
        // gets it prepended; null or empty links are returned as they are.
        if ((!TextUtils.isEmpty(link)) && (!link.startsWith("http://"))) {
            link = "http://music.example" + link;
        }
        return link;
    }

    /**
     * 异步搜索歌手图片
     * 
     * @param query
     * @param listener
     */
    public void searchSingerPhotoAsync(String query, OnlineSearchDataManager.OnlineSearchDataResultListener listener) {
        HashMap map = new HashMap();
        map.put("query", query);
        new OnlineDataTask(this.context, listener, 39, map).execute(new Void[0]);
    }

    /**
     * 同步搜索歌手图片
     * 
     * @param query
     * @return
     */
    public String searchSingerPhotoSync(String query) {
        // Returns the controller's link unchanged, without the host prefixing done for lyrics.
        return this.dataSource.getPhotoSearchLink(query);
    }

    /**
     * 取得搜索接口 ，异步回调方式
     * 
     * @param query
     * @param page
     * @param pageNo
     * @param listener
     */
    public void searchSongAsync(String query, int page, int pageNo, OnlineSearchDataManager.OnlineSearchDataResultListener listener){
        HashMap map = new HashMap();

        // Caps pageNo at 100; the query is neither trimmed nor checked here, unlike in
        // searchSongSync.
        if (pageNo > 100) {
            pageNo = 100;
        }
        map.put("query", query);
        map.put("page", String.valueOf(page));
        map.put("pageNo", String.valueOf(pageNo));

        new OnlineDataTask(this.context, listener, 33, map).execute(new Void[0]);
    }

    /**
     * 取得搜索接口 ，同步方式
     * 
     * @param query
     * @param page
     * @param pageNo
     * @return
     */
    public SearchResultData searchSongSync(String query, int page, int pageNo) {
        // A null, empty or all-whitespace query returns null without any request; for example two
        // spaces trim to an empty string.
        if (query == null) {
            return null;
        }
        // The trimmed query is what gets sent, so leading and trailing spaces never reach the
        // controller.
        query = query.trim();
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        if (pageNo > 100) {
            pageNo = 100;
        }
        SearchResultData result = dataSource.searchResults(query, page, pageNo);
        return result;
    }
    
    /**
     * 取得搜索接口,搜索模糊查询结果
     * 
     * @param query
     * @return
     */
    public ArrayList getSearchSuggestionSync(String query) {
        // The query goes to the controller untouched, with no null or blank check.
        ArrayList result = dataSource.getSearchSuggestions(query);
        return result;
    }
    
    /**
     * 异步取得搜索接口,搜索模糊查询结果
     * 
     * @param query
     * @param listener
     */
    public void getSearchSuggestionAsync(String query, OnlineSearchDataManager.OnlineSearchDataResultListener listener) {
        HashMap map = new HashMap();
        map.put("query", query);
        new OnlineDataTask(this.context, listener, 36, map).execute(new Void[0]);
    }

    public abstract static interface OnlineSearchDataResultListener
    {
      public abstract void onGetSearchSuggestionComplete(ArrayList suggestions);

      public abstract void onSearchAlbumPictureComplete(String pictureLink);

      public abstract void onSearchLyricComplete(String lyricLink);

      public abstract void onSearchSingerPhotoComplete(String photoLink);

      public abstract void onSearchSongComplete(SearchResultData searchResultData);
    }
}
