/*
 * Reads the versionCode from the running package's PackageInfo and passes any
 * NameNotFoundException on to the caller.
 */
package com.ixderex.mp3.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersion {

    /** The versionCode of the running package. */
    public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }
}
