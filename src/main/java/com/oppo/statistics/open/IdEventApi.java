/*
 * Stores numbered action events in a database table and sends them through an UploadTask. init and
 * recordIdEvent hold the same shared lock, so within this class clearing the table cannot
 * interleave with an insert.
 */
package com.oppo.statistics.open;

import android.content.Context;

import com.oppo.statistics.storage.StatePrefs;
import com.oppo.statistics.storage.StatisticsConstants;
import com.oppo.statistics.storage.StatisticsDatabase;
import com.oppo.statistics.time.DateFormatter;
import com.oppo.statistics.upload2.UploadTask;

public class IdEventApi
{
    public static void init(Context context)
    {
        synchronized (StatisticsConstants.EMPTY_BYTES_2)
        {
            StatisticsDatabase.clearActions(context);
        }
        StatePrefs.setUploadActions(context, "0");
    }

    public static void recordIdEvent(Context context, int actionId, String appId)
    {
        synchronized (StatisticsConstants.EMPTY_BYTES_2)
        {
            StatisticsDatabase.insertActionRaw(context, actionId, appId);
            return;
        }
    }

    public static void sendIdEvent(Context context, int actionId)
    {
        // Passes DateFormatter.currentDate(), not the date-time that the other senders use.
        new UploadTask(context, actionId, DateFormatter.currentDate(), 10).start();
    }
}
