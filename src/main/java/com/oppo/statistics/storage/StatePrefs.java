/*
 * Typed getters and setters over two per-app SharedPreferences files. "nearme_state_" plus the
 * package name holds upload timing, routes and session values; "nearme_setting_" plus the package
 * name holds the app code, SSO id and per-table upload strings. Each accessor fetches the file
 * handle twice, once for the null check and once to use it. A null Context makes getters return
 * their fallback and setters do nothing. Setters write with commit(), which finishes the disk
 * write before returning, and they ignore its result.
 */
package com.oppo.statistics.storage;

import android.content.Context;
import android.content.SharedPreferences;
import com.oppo.statistics.time.AppInfo;

public class StatePrefs {
    /**
     * Used with a "_" plus module suffix, so module "m" gives "state.is.uploading_m", one flag per
     * module.
     */
    public static final String KEY_IS_UPLOADING = "state.is.uploading";
    public static final String KEY_UPLOAD_TIME = "state.upload.time";
    public static final String KEY_PAGE_UPLOAD_TIME = "state.pageupload.time";
    public static final String KEY_PRE_PREFIX = "state.pre.";
    /**
     * KEY_PRE_KV is "state.pre.kv" and the module is appended with no separator. For module "m"
     * and action "a", getPreKv reads "state.pre.kvm_a" while getPreTime reads "state.pre.m_a".
     */
    public static final String KEY_PRE_KV = KEY_PRE_PREFIX + "kv";
    public static final String KEY_ROUTES = "state.routes";
    public static final String KEY_END_TIME = "state.endtime";
    public static final String KEY_START_TIME = "state.starttime";
    public static final String KEY_ACTIVITY = "state.activity";
    public static final String KEY_DURATION = "state.duration";

    public static final String KEY_APP_CODE = "pref.appcode";
    public static final String KEY_SSO_ID = "pref.ssoid";

    public static final String KEY_UPLOAD_ACTIONS = "pref.upload.actions";
    public static final String KEY_UPLOAD_ACT_LOCATIONS = "pref.upload.actlocations";
    public static final String KEY_UPLOAD_APP_START = "pref.upload.appstart";
    public static final String KEY_UPLOAD_SHARED = "pref.upload.shared";
    public static final String KEY_UPLOAD_SPECIAL_CLICK = "pref.upload.specialclick";
    public static final String KEY_UPLOAD_DOWNLOAD = "pref.upload.download";

    /**
     * Returns null when context is null; every accessor below checks for that null.
     */
    public static SharedPreferences getSettingPrefs(Context context) {
        SharedPreferences prefs = null;
        if (context != null) {
            String packageName = AppInfo.getAppPackageName(context);
            prefs = context.getSharedPreferences("nearme_setting_" + packageName, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static SharedPreferences getStatePrefs(Context context) {
        SharedPreferences prefs = null;
        if (context != null) {
            String packageName = AppInfo.getAppPackageName(context);
            prefs = context.getSharedPreferences("nearme_state_" + packageName, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static int getAppCode(Context context) {
        // 0 is returned both when the key is absent and when there is no context.
        return getSettingPrefs(context) != null ? getSettingPrefs(context).getInt(KEY_APP_CODE, 0) : 0;
    }

    public static long getUploadTime(Context context) {
        return getStatePrefs(context) != null ? getStatePrefs(context).getLong(KEY_UPLOAD_TIME, 0L) : 0L;
    }

    public static long getPageUploadTime(Context context) {
        return getStatePrefs(context) != null ? getStatePrefs(context).getLong(KEY_PAGE_UPLOAD_TIME, 0L) : 0L;
    }

    public static long getPreTime(Context context, String module, String action) {
        // Example key: module "page", action "open" gives "state.pre.page_open".
        return getStatePrefs(context) != null ? getStatePrefs(context).getLong(KEY_PRE_PREFIX + module + '_' + action,
                0L) : 0L;
    }

    public static boolean isUploading(Context context, String module) {
        return getStatePrefs(context) != null ? getStatePrefs(context).getBoolean(KEY_IS_UPLOADING + "_" + module,
                false) : false;
    }

    public static String getRoutes(Context context) {
        return getStatePrefs(context) != null ? getStatePrefs(context).getString(KEY_ROUTES, "") : "";
    }

    public static String getPreKv(Context context, String module, String action) {
        return getStatePrefs(context) != null ? getStatePrefs(context).getString(KEY_PRE_KV + module + '_' + action, "")
                : "";
    }

    public static long getStartTime(Context context) {
        // -1 is the fallback here, so an unset start or end time can be told apart from a stored
        // 0.
        return getStatePrefs(context) != null ? getStatePrefs(context).getLong(KEY_START_TIME, -1L) : -1L;
    }

    public static long getEndTime(Context context) {
        return getStatePrefs(context) != null ? getStatePrefs(context).getLong(KEY_END_TIME, -1L) : -1L;
    }

    public static String getActivity(Context context) {
        return getStatePrefs(context) != null ? getStatePrefs(context).getString(KEY_ACTIVITY, "") : "";
    }

    public static int getDuration(Context context) {
        // An absent key gives 0 but a null context gives -1, so callers can distinguish the two
        // cases.
        return getStatePrefs(context) != null ? getStatePrefs(context).getInt(KEY_DURATION, 0) : -1;
    }

    public static String getSsoID(Context context) {
        // The SSO id and the upload values below are strings, not booleans or ints, and all fall
        // back to "0".
        return getSettingPrefs(context) != null ? getSettingPrefs(context).getString(KEY_SSO_ID, "0") : "0";
    }

    public static String getUploadActions(Context context) {
        return getSettingPrefs(context) != null ? getSettingPrefs(context).getString(KEY_UPLOAD_ACTIONS, "0") : "0";
    }

    public static String getUploadActLocations(Context context) {
        return getSettingPrefs(context) != null ? getSettingPrefs(context).getString(KEY_UPLOAD_ACT_LOCATIONS, "0")
                : "0";
    }

    public static String getUploadAppStart(Context context) {
        return getSettingPrefs(context) != null ? getSettingPrefs(context).getString(KEY_UPLOAD_APP_START, "0") : "0";
    }

    public static String getUploadShared(Context context) {
        return getSettingPrefs(context) != null ? getSettingPrefs(context).getString(KEY_UPLOAD_SHARED, "0") : "0";
    }

    public static String getUploadSpecialClick(Context context) {
        return getSettingPrefs(context) != null ? getSettingPrefs(context).getString(KEY_UPLOAD_SPECIAL_CLICK, "0")
                : "0";
    }

    public static String getUploadDownload(Context context) {
        return getSettingPrefs(context) != null ? getSettingPrefs(context).getString(KEY_UPLOAD_DOWNLOAD, "0") : "0";
    }

    public static void setUploadTime(Context context, long uploadTime) {
        if (getStatePrefs(context) != null) {
            // This pattern repeats in each setter: open an editor, put one value, then commit
            // synchronously on the calling thread.
            SharedPreferences.Editor editor = getStatePrefs(context).edit();
            editor.putLong(KEY_UPLOAD_TIME, uploadTime);
            editor.commit();
        }
    }

    public static void setPageUploadTime(Context context, long uploadTime) {
        if (getStatePrefs(context) != null) {
            SharedPreferences.Editor editor = getStatePrefs(context).edit();
            editor.putLong(KEY_PAGE_UPLOAD_TIME, uploadTime);
            editor.commit();
        }
    }

    public static void setPreTime(Context context, String module, String action, long preTime) {
        if (getStatePrefs(context) != null) {
            SharedPreferences.Editor editor = getStatePrefs(context).edit();
            editor.putLong(KEY_PRE_PREFIX + module + '_' + action, preTime);
            editor.commit();
        }
    }

    public static void setUploading(Context context, boolean isUploading, String module) {
        if (getStatePrefs(context) != null) {
            SharedPreferences.Editor editor = getStatePrefs(context).edit();
            // The key is built the same way as in isUploading, so the two calls must pass the same
            // module string.
            editor.putBoolean(KEY_IS_UPLOADING + "_" + module, isUploading);
            editor.commit();
        }
    }

    public static void setRoutes(Context context, String routes) {
        if (getStatePrefs(context) != null) {
            SharedPreferences.Editor editor = getStatePrefs(context).edit();
            editor.putString(KEY_ROUTES, routes);
            editor.commit();
        }
    }

    /**
     * value comes before action here, unlike getPreKv(context, module, action); swapping them
     * silently writes to another key.
     */
    public static void setPreKv(Context context, String module, String value, String action) {
        if (getStatePrefs(context) != null) {
            SharedPreferences.Editor editor = getStatePrefs(context).edit();
            editor.putString(KEY_PRE_KV + module + '_' + action, value);
            editor.commit();
        }
    }

    public static void setStartTime(Context context, long startTime) {
        if (getStatePrefs(context) != null) {
            SharedPreferences.Editor editor = getStatePrefs(context).edit();
            editor.putLong(KEY_START_TIME, startTime);
            editor.commit();
        }
    }

    public static void setEndTime(Context context, long endTime) {
        if (getStatePrefs(context) != null) {
            SharedPreferences.Editor editor = getStatePrefs(context).edit();
            editor.putLong(KEY_END_TIME, endTime);
            editor.commit();
        }
    }

    public static void setActivity(Context context, String activity) {
        if (getStatePrefs(context) != null) {
            SharedPreferences.Editor editor = getStatePrefs(context).edit();
            editor.putString(KEY_ACTIVITY, activity);
            editor.commit();
        }
    }

    public static void setDuration(Context context, int duration) {
        if (getStatePrefs(context) != null) {
            SharedPreferences.Editor editor = getStatePrefs(context).edit();
            // Stored as an int, so getDuration must read it with getInt and the same key.
            editor.putInt(KEY_DURATION, duration);
            editor.commit();
        }
    }

    public static void setUploadActions(Context context, String actions) {
        // Upload strings go to the settings file, not the state file, so the two files must not be
        // mixed when reading them back.
        if (getSettingPrefs(context) != null) {
            SharedPreferences.Editor editor = getSettingPrefs(context).edit();
            editor.putString(KEY_UPLOAD_ACTIONS, actions);
            editor.commit();
        }
    }

    public static void setUploadActLocations(Context context, String actionLocations) {
        if (getSettingPrefs(context) != null) {
            SharedPreferences.Editor editor = getSettingPrefs(context).edit();
            editor.putString(KEY_UPLOAD_ACT_LOCATIONS, actionLocations);
            editor.commit();
        }
    }

    public static void setUploadAppStart(Context context, String appStart) {
        if (getSettingPrefs(context) != null) {
            SharedPreferences.Editor editor = getSettingPrefs(context).edit();
            editor.putString(KEY_UPLOAD_APP_START, appStart);
            editor.commit();
        }
    }

    public static void setUploadShared(Context context, String shared) {
        if (getSettingPrefs(context) != null) {
            SharedPreferences.Editor editor = getSettingPrefs(context).edit();
            editor.putString(KEY_UPLOAD_SHARED, shared);
            editor.commit();
        }
    }

    public static void setUploadSpecialClick(Context context, String specialClick) {
        if (getSettingPrefs(context) != null) {
            SharedPreferences.Editor editor = getSettingPrefs(context).edit();
            editor.putString(KEY_UPLOAD_SPECIAL_CLICK, specialClick);
            editor.commit();
        }
    }

    public static void setUploadDownload(Context context, String download) {
        if (getSettingPrefs(context) != null) {
            SharedPreferences.Editor editor = getSettingPrefs(context).edit();
            editor.putString(KEY_UPLOAD_DOWNLOAD, download);
            editor.commit();
        }
    }

    public static void setAppCode(Context context, int appCode) {
        // Written as an int, matching getAppCode's getInt read.
        if (getSettingPrefs(context) != null) {
            SharedPreferences.Editor editor = getSettingPrefs(context).edit();
            editor.putInt(KEY_APP_CODE, appCode);
            editor.commit();
        }
    }

    public static void setSsoID(Context context, String ssoID) {
        // The SSO id is stored as given; null is passed straight to putString.
        if (getSettingPrefs(context) != null) {
            SharedPreferences.Editor editor = getSettingPrefs(context).edit();
            editor.putString(KEY_SSO_ID, ssoID);
            editor.commit();
        }
    }
}
