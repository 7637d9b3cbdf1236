/*
 * Keeps cell events, given as category, action and value codes, in a database table and sends them
 * through an UploadTask. init empties the table and resets its upload flag, and recordCellEvent
 * inserts rows; both hold one shared lock.
 */
package com.oppo.statistics.open;

import android.content.Context;

import com.oppo.statistics.storage.StatePrefs;
import com.oppo.statistics.storage.StatisticsConstants;
import com.oppo.statistics.storage.StatisticsDatabase;
import com.oppo.statistics.time.DateFormatter;
import com.oppo.statistics.upload2.UploadTask;

public class CellApi
{
    public static void init(Context context)
    {
        synchronized (StatisticsConstants.EMPTY_BYTES_5)
        {
            StatisticsDatabase.clearShares(context);
        }
        StatePrefs.setUploadShared(context, "0");
    }

    public static void recordCellEvent(Context context, int categoryCode, int actionCode, int value, String appId)
    {
        synchronized (StatisticsConstants.EMPTY_BYTES_5)
        {
            StatisticsDatabase.insertShareRaw(context, categoryCode, actionCode, value, appId);
            return;
        }
    }

    public static void sendCellEvent(Context context, int categoryCode, int actionCode, int value)
    {
        // The date-time is taken when this is called, not when the started task runs.
        new UploadTask(context, categoryCode, actionCode, value, DateFormatter.currentDateTime(), 11).start();
    }
}
