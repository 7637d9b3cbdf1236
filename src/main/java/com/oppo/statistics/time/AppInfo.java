/*
 * Reads this app's own package name, version name and version code from PackageManager, plus a
 * channel constant, for the statistics code. FileCache uses the package name to build its file
 * names.
 */
package com.oppo.statistics.time;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.oppo.common.EnvConstants;
import com.oppo.statistics.storage.StatisticsLogger;

/**
 * app信息
 */
public class AppInfo {

    /**
     * Each getter logs the exception and falls back to a default ("0", "0" or 0) when the package
     * lookup fails.
     */
    public static String getAppPackageName(Context context) {
        PackageManager manager = context.getPackageManager();
        String packageName = "0";
        try {
            // Flags 0 asks only for the basic package record, which already holds the name and
            // version fields.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            packageName = info.packageName;
        } catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
        return packageName;
    }

    public static String getAppVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String versionName = "0";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
        return versionName;
    }

    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
        return versionCode;
    }

    public static String getChannel(Context context) {
        // Concatenating with "" turns the constant into a String whatever its type.
        return "" + EnvConstants.CHANNEL;
    }
}
