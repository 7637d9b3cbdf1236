/*
 * Records download events: startDownloadTask stamps the current date-time and starts an UploadTask
 * with type code 14, while saveDownload and init insert into and clear the download table in
 * StatisticsDatabase. Both database calls synchronize on the same StatisticsConstants monitor, so
 * an insert and a clear made through these methods never overlap.
 */
package com.oppo.statistics.open;

import android.content.Context;

import com.oppo.statistics.storage.StatePrefs;
import com.oppo.statistics.storage.StatisticsConstants;
import com.oppo.statistics.storage.StatisticsDatabase;
import com.oppo.statistics.time.DateFormatter;
import com.oppo.statistics.upload2.UploadTask;

public class DownloadAgent extends BaseAgent {

    public static void startDownloadTask(
            Context context,
            String packageId,
            String groupId,
            String factoryId,
            String pkgName,
            String pkgVerion,
            int versionCode, 
            int opretation) {
        UploadTask upLoadTask = null;
        // 构造下载任务并启动
        upLoadTask = new UploadTask(context, packageId, groupId, factoryId, pkgName,
                pkgVerion, versionCode, opretation, DateFormatter.currentDateTime(),
                14);
        upLoadTask.start();
    }

    public static void saveDownload(Context context, String packageId,
            String groupId, String factoryId, String pkgName, String pkgVerion,
            int versionCode, int opretation, String timeNow) {
        synchronized (StatisticsConstants.EMPTY_BYTES_6) {
            StatisticsDatabase.insertDownloadRaw(context, packageId, groupId,
                    factoryId, pkgName, pkgVerion, versionCode, opretation,
                    timeNow);
        }
    }

    /**
     * 初始化，清除数据及设置数据标志
     * @param context
     */
    public static void init(Context context) {
        synchronized (StatisticsConstants.EMPTY_BYTES_6) {
            StatisticsDatabase.clearDownloads(context);
        }
        // The upload flag is reset to '0' only after the lock is released, so the reset is not
        // atomic with the clear.
        StatePrefs.setUploadDownload(context, "0");
    }
}
