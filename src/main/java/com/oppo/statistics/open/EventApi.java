/*
 * Records custom events, plain or with a parameter map, and optionally labelled, counted or timed.
 * The public on* methods only build an UploadTask and start it, adding the current network type
 * and date-time, an empty label by default and a count of one. The record* and send* methods do
 * the storing: sendEvent and sendKvEvent build JSON and save it through EventStore as "event" or
 * "ekv". The timed pairs put a start into StatePrefs and later turn it into an elapsed time. A
 * timed event is paired by id and label, or by id and key, so its start must be stored before its
 * end is sent.
 */
package com.oppo.statistics.open;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import com.oppo.statistics.config.EventStore;
import com.oppo.statistics.config.JsonBuilder;
import com.oppo.statistics.storage.StatePrefs;
import com.oppo.statistics.storage.StatisticsLogger;
import com.oppo.statistics.upload2.UploadTask;
import com.oppo.statistics.time.DateFormatter;
import com.oppo.statistics.time.NetworkUtil;

public class EventApi
{
    public static void init(Context context)
    {
    }

    public static void onEvent(Context context, String eventId, int count, String appId)
    {
        new UploadTask(context, eventId, "", count, NetworkUtil.getNetworkType(context), DateFormatter.currentDateTime(), 0L, 3, appId).start();
    }

    public static void onEvent(Context context, String eventId, String appId)
    {
        new UploadTask(context, eventId, "", 1, NetworkUtil.getNetworkType(context), DateFormatter.currentDateTime(), 0L, 3, appId).start();
    }

    public static void onEvent(Context context, String eventId, String eventLabel, int count, String appId)
    {
        new UploadTask(context, eventId, eventLabel, count, NetworkUtil.getNetworkType(context), DateFormatter.currentDateTime(), 0L, 3, appId).start();
    }

    public static void onEvent(Context context, String eventId, String eventLabel, String appId)
    {
        new UploadTask(context, eventId, eventLabel, 1, NetworkUtil.getNetworkType(context), DateFormatter.currentDateTime(), 0L, 3, appId).start();
    }

    public static void onEventDuration(Context context, String eventId, long duration, String appId)
    {
        new UploadTask(context, eventId, "", 1, NetworkUtil.getNetworkType(context), DateFormatter.currentDateTime(), duration, 3, appId).start();
    }

    public static void onEventDuration(Context context, String eventId, String eventLabel, long duration, String appId)
    {
        new UploadTask(context, eventId, eventLabel, 1, NetworkUtil.getNetworkType(context), DateFormatter.currentDateTime(), duration, 3, appId).start();
    }

    public static void onEventEnd(Context context, String eventId, String appId)
    {
        // The current millisecond time goes in the slot where the duration overloads put the
        // elapsed time, with code 5; onEventStart does the same with code 4.
        new UploadTask(context, eventId, "", 1, NetworkUtil.getNetworkType(context), DateFormatter.currentDateTime(), DateFormatter.currentTimeMillis(), 5, appId).start();
    }

    public static void onEventEnd(Context context, String eventId, String eventLabel, String appId)
    {
        new UploadTask(context, eventId, eventLabel, 1, NetworkUtil.getNetworkType(context), DateFormatter.currentDateTime(), DateFormatter.currentTimeMillis(), 5, appId).start();
    }

    public static void onEventStart(Context context, String eventId, String appId)
    {
        new UploadTask(context, eventId, "", 1, NetworkUtil.getNetworkType(context), DateFormatter.currentDateTime(), DateFormatter.currentTimeMillis(), 4, appId).start();
    }

    public static void onEventStart(Context context, String eventId, String eventLabel, String appId)
    {
        new UploadTask(context, eventId, eventLabel, 1, NetworkUtil.getNetworkType(context), DateFormatter.currentDateTime(), DateFormatter.currentTimeMillis(), 4, appId).start();
    }

    public static void onKVEvent(Context context, String eventId, Map params, String appId)
    {
        // KV events have no label or count, and the string before appId is the event key used by
        // onKVEventStart and onKVEventEnd; it is left empty here.
        new UploadTask(context, eventId, params, NetworkUtil.getNetworkType(context), DateFormatter.currentDateTime(), 0L, 6, "", appId).start();
    }

    public static void onKVEventDuration(Context context, String eventId, Map params, long duration, String appId)
    {
        new UploadTask(context, eventId, params, NetworkUtil.getNetworkType(context), DateFormatter.currentDateTime(), duration, 6, "", appId).start();
    }

    public static void onKVEventEnd(Context context, String eventId, String eventKey, String appId)
    {
        // Only the id, the key and the end time are passed; params, network type and date-time are
        // null because the stored start record supplies the rest.
        new UploadTask(context, eventId, null, null, null, DateFormatter.currentTimeMillis(), 8, eventKey, appId).start();
    }

    public static void onKVEventStart(Context context, String eventId, Map params, String eventKey, String appId)
    {
        new UploadTask(context, eventId, params, NetworkUtil.getNetworkType(context), DateFormatter.currentDateTime(), DateFormatter.currentTimeMillis(), 7, eventKey, appId).start();
    }

    public static void recordEventStart(Context context, String eventId, String eventLabel, String networkType, long startTime)
    {
        // Stores the raw start time under the event id and label; sendEventDuration later reads it
        // and resets it to zero.
        StatePrefs.setPreTime(context, eventId, eventLabel, startTime);
    }

    public static void recordKvStart(Context context, String eventId, Map params, String networkType, long startTime, String eventKey)
    {
        // Saves the whole event JSON, not just a time: buildEventWithParamsJson gets startTime in
        // its duration argument, which sendStoredDuration later subtracts from the end time.
        StatePrefs.setPreKv(context, eventId, JsonBuilder.buildEventWithParamsJson(context, eventId, params, networkType, DateFormatter.formatDateTime(startTime), startTime).toString(), eventKey);
    }

    /**
     * Writes one finished event, with its count, label and duration put into the JSON unchanged
     * and stored as "event", then calls BaseAgent.recordTimely for the app.
     */
    public static void sendEvent(Context context, String eventId, String eventLabel, int count, String networkType, String time, long duration, String appId)
    {
        EventStore.saveEvent(context, JsonBuilder.buildEventJson(context, eventId, eventLabel, count, networkType, time, duration), "event", appId);
        BaseAgent.recordTimely(context, appId);
    }

    public static void sendEventDuration(Context context, String eventId, String eventLabel, String networkType, long endTime, String appId)
    {
        try
        {
            // Example: a start stored at 1000 ms and an endTime of 6000 give a duration of 5000,
            // saved with the start's formatted time.
            long startTime = StatePrefs.getPreTime(context, eventId, eventLabel);
            String startTimeText = DateFormatter.formatDateTime(startTime);
            long duration = endTime - startTime;
            // durations that are negative or longer than seven days are dropped
            if ((duration > 604800000L) || (duration < 0L))
            {
                // With the start reset to zero, a repeated end works out a duration far beyond
                // seven days for current-epoch times, so it is dropped.
                StatePrefs.setPreTime(context, eventId, eventLabel, 0L);
                return;
            }
            EventStore.saveEvent(context, JsonBuilder.buildEventJson(context, eventId, eventLabel, 1, networkType, startTimeText, duration / 1L), "event", appId);
            StatePrefs.setPreTime(context, eventId, eventLabel, 0L);
            BaseAgent.recordTimely(context, appId);
            return;
        }
        catch (Exception exception)
        {
            // If reading or saving throws, the stored start is left as it was.
            StatisticsLogger.logException(exception);
        }
    }

    /**
     * Same as sendEvent but with a parameter map, saved as "ekv".
     */
    public static void sendKvEvent(Context context, String eventId, Map params, String networkType, String time, long duration, String appId)
    {
        EventStore.saveEvent(context, JsonBuilder.buildEventWithParamsJson(context, eventId, params, networkType, time, duration), "ekv", appId);
        BaseAgent.recordTimely(context, appId);
    }

    public static void sendStoredDuration(Context context, String eventId, long endTime, String eventKey, String appId)
    {
        try
        {
            // Parses the JSON that recordKvStart saved for this id and key. The empty string
            // written after each end fails to parse and lands in the catch, so a second end does
            // nothing.
            JSONObject event = new JSONObject(StatePrefs.getPreKv(context, eventId, eventKey));
            // the stored "duration" holds the start time until the event ends
            long duration = endTime - event.getLong("duration");
            // durations that are negative or longer than seven days are dropped
            if ((duration > 604800000L) || (duration < 0L))
            {
                StatePrefs.setPreKv(context, eventId, "", eventKey);
                return;
            }
            // Example: a stored start of 10000 and an endTime of 70000 replace the field with
            // 60000 before the record is saved.
            event.put("duration", duration / 1L);
            EventStore.saveEvent(context, event, "ekv", appId);
            StatePrefs.setPreKv(context, eventId, "", eventKey);
            BaseAgent.recordTimely(context, appId);
            return;
        }
        catch (Exception exception)
        {
            StatisticsLogger.logException(exception);
        }
    }
}
