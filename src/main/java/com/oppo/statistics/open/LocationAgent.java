/*
 * Records location events: startLocationTask starts an UploadTask with type code 13 and a compact
 * current-date stamp. saveLocation and init insert into and clear the location table while holding
 * one shared StatisticsConstants monitor.
 */
package com.oppo.statistics.open;

import android.content.Context;

import com.oppo.statistics.storage.StatePrefs;
import com.oppo.statistics.storage.StatisticsConstants;
import com.oppo.statistics.storage.StatisticsDatabase;
import com.oppo.statistics.time.DateFormatter;
import com.oppo.statistics.upload2.UploadTask;

public class LocationAgent {

    public static void startLocationTask(Context context, int locationSrc,
            int lat, String lot) {
        // 构造位置任务并启动
        UploadTask upLoadTask = null;

        upLoadTask = new UploadTask(context, locationSrc, lat, lot, DateFormatter.currentDateCompact(),
                13);
        upLoadTask.start();
    }

    public static void saveLocation(Context context, int eventId, int eventCount,
            String uricode, String timeNow) {
        synchronized (StatisticsConstants.EMPTY_BYTES_4) {
            StatisticsDatabase.insertActLocationRaw(context, eventId, eventCount,
                    uricode, timeNow);
        }
    }
    /**
     * 初始化，清除数据及设置数据标志
     * @param context
     */
    public static void init(Context context) {
        synchronized (StatisticsConstants.EMPTY_BYTES_4) {
            StatisticsDatabase.clearActLocations(context);
        }
        // This runs after leaving the synchronized block, so a concurrent saveLocation can land
        // between the clear and this flag write.
        StatePrefs.setUploadActLocations(context, "0");
    }

}
