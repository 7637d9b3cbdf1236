/*
 * Stores string events, each a category with a key and a value, in a database table and sends them
 * through an UploadTask. init clears the table and resets its upload flag under the same lock that
 * recordStringEvent holds while inserting.
 */
package com.oppo.statistics.open;

import android.content.Context;

import com.oppo.statistics.storage.StatePrefs;
import com.oppo.statistics.storage.StatisticsConstants;
import com.oppo.statistics.storage.StatisticsDatabase;
import com.oppo.statistics.time.DateFormatter;
import com.oppo.statistics.upload2.UploadTask;

public class StringEventApi
{
    public static void init(Context context)
    {
        synchronized (StatisticsConstants.EMPTY_BYTES_3)
        {
            StatisticsDatabase.clearSpecialClicks(context);
        }
        StatePrefs.setUploadSpecialClick(context, "0");
    }

    public static void recordStringEvent(Context context, String category, String key, String value, String appId)
    {
        synchronized (StatisticsConstants.EMPTY_BYTES_3)
        {
            StatisticsDatabase.insertSpecialClickRaw(context, category, key, value, appId);
            return;
        }
    }

    public static void sendStringEvent(Context context, String category, String key, String value)
    {
        // The send path builds its task directly and uses neither the table nor the lock.
        new UploadTask(context, category, key, value, DateFormatter.currentDateTime(), 12).start();
    }
}
