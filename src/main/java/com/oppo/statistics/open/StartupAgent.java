/*
 * Records app starts: startWorker launches an UploadTask with type code 9 and the current
 * date-time, saveRecord stores one start row, and init clears the stored rows and resets the
 * upload flag. saveRecord and init share one StatisticsConstants monitor so their database calls
 * do not interleave.
 */
package com.oppo.statistics.open;

import android.content.Context;

import com.oppo.statistics.config.ExtInfo;
import com.oppo.statistics.storage.StatePrefs;
import com.oppo.statistics.storage.StatisticsConstants;
import com.oppo.statistics.storage.StatisticsDatabase;
import com.oppo.statistics.time.DateFormatter;
import com.oppo.statistics.upload2.UploadTask;

public class StartupAgent {
    
    /**
     * 开启开机信息上传任务
     * @param context
     */
    public static void startWorker(Context context) {
        // 构造开机任务并启动
        UploadTask upLoadTask = null;
        upLoadTask = new UploadTask(
                    context,
                    DateFormatter.currentDateTime(),
                    9);
        upLoadTask.start();
    }
    /**
     * 初始化，清除开机数据并设置数据存储标志为0
     * @param context
     */
    public static void init(Context context) {
        synchronized (StatisticsConstants.EMPTY_BYTES_1) {
            StatisticsDatabase.clearAppStarts(context);
        }
        StatePrefs.setUploadAppStart(context, "0");
    }

    /**
     * 保存数据
     * @param context
     * @param timeNow
     */
    public static void saveRecord(Context context, String timeNow) {
        synchronized (StatisticsConstants.EMPTY_BYTES_1) {
            // '0' is what setSsoID stores for a null or 'null' id and what initSsoID writes
            // directly. It is treated as unset here, so the id from ExtInfo.getSsoId is stored
            // instead.
            if(!StatePrefs.getSsoID(context).equals("0")){
                StatisticsDatabase.insertAppStartRaw(context,
                        StatePrefs.getSsoID(context),
                        timeNow);
                        }else{
                            StatisticsDatabase.insertAppStartRaw(context,
                                    ExtInfo.getSsoId(context),
                                            timeNow);
                        }
        }
    }
}
