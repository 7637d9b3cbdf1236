/*
 * Fetches paged song charts. A caller names a chart by one of the EXTRA_TYPE keys, and the key is
 * resolved to a request address from a static table. The page request then goes either straight to
 * an OnlineDataController or into an OnlineDataTask that is given a listener. Both paths cap the
 * page size at 100 before building the request, and one lazily created instance is shared through
 * getInstance.
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.Context;

import com.ixderex.mp3.android.onlinedata.xml.type.TopListSongsData;

import java.util.HashMap;

public class OnlineTopListDataManager {

    public interface OnlineTopListDataResultListener {
        public void onGetTopListComplete(TopListSongsData topListSongs);
    }
    private static final String TAG = "OnlineTopListDataManager";

    /**
     * Callers pass these keys as extraType; each key selects its request address in mTopListUrls.
     */
    public static final String EXTRA_TYPE_NEW_SONGS = "com.ixderex.mp3.android.onlinedata.EXTRA_TYPE_NEW_SONGS";
    public static final String EXTRA_TYPE_HOT_SONGS = "com.ixderex.mp3.android.onlinedata.EXTRA_TYPE_HOT_SONGS";

    public static final String EXTRA_TYPE_MTV_SONGS = "com.ixderex.mp3.android.onlinedata.EXTRA_TYPE_MTV_SONGS";
    public static final String EXTRA_TYPE_HEGEMONY_SONGS = "com.ixderex.mp3.android.onlinedata.EXTRA_TYPE_HEGEMONY_SONGS";
    public static final String EXTRA_TYPE_BILLBOARD_SONGS = "com.ixderex.mp3.android.onlinedata.EXTRA_TYPE_BILLBOARD_SONGS";

    public static final String EXTRA_TYPE_DANCE_MUSIC = "com.ixderex.mp3.android.onlinedata.EXTRA_TYPE_DANCE_MUSIC";
    public static final String EXTRA_TYPE_ROCK_SONGS = "com.ixderex.mp3.android.onlinedata.EXTRA_TYPE_ROCK_SONGS";
    public static final String EXTRA_TYPE_JAZ_SONGS = "com.ixderex.mp3.android.onlinedata.EXTRA_TYPE_JAZ_SONGS";
    public static final String EXTRA_TYPE_BALLADRY_SONGS = "com.ixderex.mp3.android.onlinedata.EXTRA_TYPE_BALLADRY_SONGS";
    
    public static final String EXTRA_TYPE_FILM_SONGS = "com.ixderex.mp3.android.onlinedata.EXTRA_TYPE_FILM_SONGS";
    public static final String EXTRA_TYPE_UP_FAST_CHINESE_SONGS = "com.ixderex.mp3.android.onlinedata.EXTRA_TYPE_UP_FAST_CHINESE_SONGS";
    public static final String EXTRA_TYPE_UP_FAST__WESTEN_SONGS = "com.ixderex.mp3.android.onlinedata.EXTRA_TYPE_UP_FAST__WESTEN_SONGS";
    public static final String EXTRA_TYPE_HITTO_CHINESE_SONGS = "com.ixderex.mp3.android.onlinedata.EXTRA_TYPE_CHINESE_SONGS";

    private static OnlineTopListDataManager sManager;
    private OnlineDataController mDataController;
    /**
     * Maps each EXTRA_TYPE key to its request address; it is filled once in the static block when
     * the class loads and is only read afterwards.
     */
    private static HashMap mTopListUrls = new HashMap();
    static {
        mTopListUrls.put(EXTRA_TYPE_NEW_SONGS, "http://apitest.music.example:8080/rest/2.0/music/billboard/billlist?format=xml&type=1");
        mTopListUrls.put(EXTRA_TYPE_HOT_SONGS, "http://apitest.music.example:8080/rest/2.0/music/billboard/billlist?format=xml&type=2");
        mTopListUrls.put(EXTRA_TYPE_MTV_SONGS, "http://apitest.music.example:8080/rest/2.0/music/billboard/billlist?format=xml&type=6");
        mTopListUrls.put(EXTRA_TYPE_HEGEMONY_SONGS, "http://apitest.music.example:8080/rest/2.0/music/billboard/billlist?format=xml&type=7");
        mTopListUrls.put(EXTRA_TYPE_BILLBOARD_SONGS, "http://apitest.music.example:8080/rest/2.0/music/billboard/billlist?format=xml&type=8");
        mTopListUrls.put(EXTRA_TYPE_DANCE_MUSIC, "http://apitest.music.example:8080/rest/2.0/music/billboard/billlist?format=xml&type=10");
        mTopListUrls.put(EXTRA_TYPE_ROCK_SONGS, "http://apitest.music.example:8080/rest/2.0/music/billboard/billlist?format=xml&type=11");
        mTopListUrls.put(EXTRA_TYPE_JAZ_SONGS, "http://apitest.music.example:8080/rest/2.0/music/billboard/billlist?format=xml&type=12");
        mTopListUrls.put(EXTRA_TYPE_BALLADRY_SONGS, "http://apitest.music.example:8080/rest/2.0/music/billboard/billlist?format=xml&type=13");
        
        mTopListUrls.put(EXTRA_TYPE_FILM_SONGS, "http://apitest.music.example:8080/rest/2.0/music/billboard/billlist?format=xml&type=14");
        mTopListUrls.put(EXTRA_TYPE_UP_FAST_CHINESE_SONGS, "http://apitest.music.example:8080/rest/2.0/music/billboard/billlist?format=xml&type=16");
        mTopListUrls.put(EXTRA_TYPE_UP_FAST__WESTEN_SONGS, "http://apitest.music.example:8080/rest/2.0/music/billboard/billlist?format=xml&type=17");
        mTopListUrls.put(EXTRA_TYPE_HITTO_CHINESE_SONGS, "http://apitest.music.example:8080/rest/2.0/music/billboard/billlist?format=xml&type=18");
    }
    /**
     * Each instance builds its own OnlineDataController from the given Context; getInstance keeps
     * just one instance.
     */
    protected OnlineTopListDataManager(Context context) {
        mDataController = new OnlineDataController(context);
    }

    public void getTopListAsync(Context context, String extraType, int currentPage, int pageSize,
            OnlineTopListDataResultListener listener) {
        HashMap params = new HashMap();
        // the page size is capped at 100 songs
        final int serverPagingNumber = 100;
        // For example, a pageSize of 150 becomes 100 while 40 is kept; values at or below 100,
        // including zero or negative ones, pass unchanged.
        if (pageSize > serverPagingNumber){
            pageSize = serverPagingNumber;
        }
        // The page number, page size and resolved address go into the task's parameter map; an
        // extraType absent from mTopListUrls puts a null url.
        params.put("page",String.valueOf(currentPage));
        params.put("pageNo",String.valueOf(pageSize));
        params.put("url",mTopListUrls.get(extraType));
        // The task gets the Context passed to this call, not the one the singleton was built with.
        final OnlineDataTask dataTask = new OnlineDataTask(context, listener, 27, params);
        
        dataTask.execute();

    }

    /**
     * Applies the same cap and lookup as getTopListAsync, but blocks the calling thread on the
     * controller and also forwards extraType to it.
     */
    public TopListSongsData getTopListSync(Context context, String extraType, int currentPage,
            int pageSize) {
        // the page size is capped at 100 songs
        final int serverPagingNumber = 100;
        if (pageSize > serverPagingNumber){
            pageSize = serverPagingNumber;
        }
        
        String url = (String) mTopListUrls.get(extraType);
        return mDataController.getTopListSongs(url,currentPage,pageSize, extraType);
    }

    /**
     * Clears the top-list cache through a static OnlineDataController method, so the call does not
     * go through this instance's controller.
     */
    public void releaseCacheData() {
        OnlineDataController.clearTopListCache();
    }

    /**
     * Creates the single instance lazily; the first call's Context builds the controller, and any
     * Context passed later is ignored.
     */
    protected static synchronized OnlineTopListDataManager getInstance(Context context) {
        if (sManager == null) {
            sManager = new OnlineTopListDataManager(context);
        }

        return sManager;
    }
    
    
}
