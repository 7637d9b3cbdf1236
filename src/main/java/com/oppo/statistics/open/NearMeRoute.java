/*
 * Builds a route of visited activities with the seconds spent in each, and stores finished routes
 * as page records. onResume and onPause only capture the time and the context's simple class name
 * and start an UploadTask. recordResume and recordPause keep their state in StatePrefs: the
 * current activity, start and end times, a running total in seconds, and a Base64-encoded JSON
 * array of steps. A time of -1 means none is set. A resume after a gap that is too long or out of
 * order, or a pause that does not match the resumed activity, ends the route and saves it through
 * PageVisitStore.
 */
package com.oppo.statistics.open;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import com.oppo.statistics.config.PageVisitStore;
import com.oppo.statistics.storage.ConvertUtils;
import com.oppo.statistics.storage.StatePrefs;
import com.oppo.statistics.storage.StatisticsConstants;
import com.oppo.statistics.storage.StatisticsLogger;
import com.oppo.statistics.upload2.UploadTask;
import com.oppo.statistics.time.Base64Util;
import com.oppo.statistics.time.DateFormatter;

public class NearMeRoute
{
    public static void init(Context context)
    {
        // Puts the state into the empty form the other methods test for: -1 times and an empty
        // route.
        StatePrefs.setActivity(context, "");
        StatePrefs.setStartTime(context, -1L);
        StatePrefs.setEndTime(context, -1L);
        StatePrefs.setUploadTime(context, 0L);
        StatePrefs.setRoutes(context, "");
    }

    public static void onPause(Context context)
    {
        // The time is read before the task starts, so it records the moment of the call rather
        // than when the task runs.
        long now = System.currentTimeMillis();
        String className = getSimpleClassName(context);
        if (context != null)
        {
            new UploadTask(context, className, now, 2).start();
            return;
        }
        StatisticsLogger.logError("NearMeStatistics", "onPause() called without context from corresponding onResume()");
    }

    public static void onResume(Context context)
    {
        long now = System.currentTimeMillis();
        String className = getSimpleClassName(context);
        if (context != null)
        {
            new UploadTask(context, className, now, 1).start();
            return;
        }
        StatisticsLogger.logError("NearMeStatistics", "onResume() called without context from corresponding onResume()");
    }

    public static void recordPause(Context context, String activityName, long pauseTime)
    {
        long startTime = StatePrefs.getStartTime(context);
        String routes = Base64Util.decode(StatePrefs.getRoutes(context));
        // A step is added only if this pause matches the resumed activity and follows a set start
        // time. For example, a start of 10000 and a pause of 25500 add [name, 15], because integer
        // division drops the part second, and raise the total by 15.
        if ((activityName.equals(StatePrefs.getActivity(context))) && (startTime <= pauseTime) && (startTime != -1L))
        {
            StatisticsLogger.logInfo("NearMeStatistics", "OnPause:Record the Route!");
            StatePrefs.setEndTime(context, pauseTime);
            try
            {
                JSONArray routeArray;
                if (!ConvertUtils.isNullOrEmpty(routes))
                    routeArray = new JSONArray(routes);
                else
                    routeArray = new JSONArray();
                // each step is [activity name, seconds spent]
                JSONArray step = new JSONArray();
                step.put(activityName);
                step.put((pauseTime - startTime) / 1000L);
                long totalDuration = StatePrefs.getDuration(context);
                StatePrefs.setDuration(context, (int)((pauseTime - startTime) / 1000L + totalDuration));
                routeArray.put(step);
                StatePrefs.setRoutes(context, Base64Util.encode(routeArray.toString()));
                return;
            }
            catch (Exception exception)
            {
                StatisticsLogger.logException(exception);
                return;
            }
        }
        // A mismatched or out-of-order pause clears the current activity and, if there are steps,
        // saves them as one page and zeroes the total; either way the route ends empty.
        StatePrefs.setActivity(context, "");
        StatePrefs.setStartTime(context, -1L);
        StatePrefs.setEndTime(context, -1L);
        if (!ConvertUtils.isNullOrEmpty(routes))
        {
            try
            {
                JSONObject page = new JSONObject();
                page.put("time", DateFormatter.currentDateTime());
                page.put("duration", Math.abs(StatePrefs.getDuration(context)));
                page.put("activities", new JSONArray(routes));
                PageVisitStore.savePageVisit(context, page, "page", "3G+WIFI+START");
                StatePrefs.setDuration(context, 0);
            }
            catch (Exception exception)
            {
                StatisticsLogger.logException(exception);
            }
            StatePrefs.setRoutes(context, Base64Util.encode(""));
            StatisticsLogger.logInfo("NearMeStatistics", "OnPause:Activity not same or Time error, create a new route!");
        }
        StatePrefs.setRoutes(context, "");
    }

    public static void recordResume(Context context, String activityName, long resumeTime)
    {
        long endTime = StatePrefs.getEndTime(context);
        // Starts a new route when there is no previous end, when the end lies after this resume,
        // or when the gap in whole seconds exceeds DEFAULT_REPORT_INTERVAL; for example, an end at
        // 5000 and a resume at 9000 give a gap of 4.
        if ((endTime > resumeTime) || (endTime == -1L) || ((resumeTime - endTime) / 1000L > StatisticsConstants.DEFAULT_REPORT_INTERVAL))
        {
            StatePrefs.setActivity(context, "");
            StatePrefs.setStartTime(context, -1L);
            StatePrefs.setEndTime(context, -1L);
            // Any steps left from the old route are saved as one page with the summed duration
            // before the route is emptied.
            String routes = Base64Util.decode(StatePrefs.getRoutes(context));
            if (ConvertUtils.isNullOrEmpty(routes))
            {
                routes = "";
                StatePrefs.setRoutes(context, Base64Util.encode(""));
            }
            StatisticsLogger.logInfo("NearMeStatistics", "OnResume:Record time error or time out! Create new route!");
            try
            {
                JSONObject page = new JSONObject();
                page.put("time", DateFormatter.currentDateTime());
                page.put("duration", Math.abs(StatePrefs.getDuration(context)));
                page.put("activities", new JSONArray(routes));
                PageVisitStore.savePageVisit(context, page, "page", "3G+WIFI+START");
                StatePrefs.setDuration(context, 0);
            }
            catch (Exception exception)
            {
                StatisticsLogger.logException(exception);
            }
            StatePrefs.setRoutes(context, Base64Util.encode(""));
        }
        StatisticsLogger.logInfo("NearMeStatistics", "OnResume:Record the Route!");
        // Every resume, whether or not it starts a new route, records this activity and time as
        // the open step, which recordPause then matches against, and clears the end time.
        StatePrefs.setActivity(context, activityName);
        StatePrefs.setStartTime(context, resumeTime);
        StatePrefs.setEndTime(context, -1L);
    }

    private static String getSimpleClassName(Context context)
    {
        // Keeps the text after the last dot, so a.b.MainActivity gives MainActivity. A name with
        // no dot is returned whole because lastIndexOf gives -1, and a null context gives an empty
        // name.
        if (context != null)
            return context.getClass().getName().substring(1 + context.getClass().getName().lastIndexOf("."));
        return "";
    }
}
