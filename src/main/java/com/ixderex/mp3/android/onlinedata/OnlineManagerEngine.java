/*
 * Serves as the single entry point to the online data managers. Creating the engine happens once,
 * in getInstance, and sends an install log and a device log through OnlineDataLogger. Each getter
 * just returns the shared instance of one manager, whose own getInstance is not public.
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.Context;

/**
 * 在线数据接口引擎类
 * 
 */
public class OnlineManagerEngine {

    private static OnlineManagerEngine instance = null;

    private OnlineManagerEngine(Context context) {
        initialize(context);
    }

    /**
     * Runs only when the engine is created, so the two logs are sent once for the life of the
     * instance.
     */
    private void initialize(Context context) {
        OnlineDataLogger logger=OnlineDataLogger.getInstance(context);
        logger.sendInstallLog();
        logger.sendDeviceLog();
    }

    public void releaseEngine() {
    }

    /**
     * 取得在线数据接口引擎类的实例
     * 
     * @param context
     * @return
     */
    public static synchronized OnlineManagerEngine getInstance(Context context) {
        // Synchronized so two threads cannot both create the engine and send the logs twice.
        if (instance == null) {
            instance = new OnlineManagerEngine(context);
        }
        return instance;
    }

    /**
     * 搜索接口类初始化
     * 
     * @param context
     * @return
     */
    public OnlineSearchDataManager getOnlineSearchDataManager(Context context) {
        // Each manager keeps its own singleton, so the Context here matters only the first time
        // that manager is requested.
        return OnlineSearchDataManager.getInstance(context);
    }

    /**
     * 非公开接口类初始化
     * 
     * @param context
     * @return
     */
    public OnlineRadioDataManager getOnlineRadioDataManager(Context context) {
        return OnlineRadioDataManager.getInstance(context);
    }

    /**
     * 歌曲详情信息接口类初始化
     * 
     * @param context
     * @return
     */
    public OnlineSongDetailsDataManager getOnlineSongDetailsDataManager(Context context) {
        return OnlineSongDetailsDataManager.getInstance(context);
    }

    /**
     * 排行榜接口类初始化
     * 
     * @param context
     * @return
     */
    public OnlineTopListDataManager getOnlineTopListDataManager(Context context) {
        return OnlineTopListDataManager.getInstance(context);
    }

    /**
     * 歌手分类接口类初始化
     * 
     * @param context
     * @return
     */
    public OnlineSingerDataManager getOnlineSingerDataManager(Context context) {
        return OnlineSingerDataManager.getInstance(context);
    }

    /**
     * 自制数据接口类初始化
     * 
     * @param context
     * @return
     */
    public OnlineCustomDataManager getOnlineCustomDataManager(Context context) {
        return OnlineCustomDataManager.getInstance(context);
    }

    /**
     * 专辑数据接口类初始化
     * 
     * @param context
     * @return
     */
    public OnlineAlbumDataManager getOnlineAlbumDataManager(Context context) {
        return OnlineAlbumDataManager.getInstance(context);
    }

    /**
     * 歌词数据接口类初始化
     * 
     * @param context
     * @return
     */
    public LyricManager getLyricManager(Context context) {
        return LyricManager.getInstance(context);
    }
}
