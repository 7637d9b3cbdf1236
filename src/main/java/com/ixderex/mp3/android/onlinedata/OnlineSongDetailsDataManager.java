/*
 * Serves the details of one song by ID in two ways: synchronously through an OnlineDataController,
 * or asynchronously through an OnlineDataTask that is handed a listener. A single shared instance
 * holds both the controller and the Context it was built with.
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.Context;

import com.ixderex.mp3.android.onlinedata.xml.type.SongDetail;

import java.util.HashMap;

/**
 * delegation of OnlineDataController, retrieve song details
 *
 */

public class OnlineSongDetailsDataManager {

    public interface OnlineSongDetailsDataResultListener {
        public void onGetSongDetailComplete(SongDetail songDetail);
    }

    private static OnlineSongDetailsDataManager instance = null;
    private OnlineDataController dataController;
    private Context context;

    private OnlineSongDetailsDataManager() {
    }

    /**
     * Creates the single instance lazily; the Context from the first call is kept, and any Context
     * passed later is ignored.
     */
    static synchronized OnlineSongDetailsDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new OnlineSongDetailsDataManager(context);
        }

        return instance;
    }

    private OnlineSongDetailsDataManager(Context context) {
        dataController = new OnlineDataController(context);
        this.context = context;
    }

    public SongDetail getSongDetailSync(long songId) {
        return dataController.getSongDetail(songId);
    }

    public void getSongDetailAsync(long songId, OnlineSongDetailsDataResultListener listener) {
        HashMap params = new HashMap();
        // The ID travels as a string under "songId"; the method returns right after execute(), and
        // the listener goes to the task.
        params.put("songId", String.valueOf(songId));
        final OnlineDataTask dataTask = new OnlineDataTask(context, listener,
                37, params);
        dataTask.execute();
    }
}
