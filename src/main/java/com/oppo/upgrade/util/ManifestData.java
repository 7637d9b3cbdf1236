/*
 * Reads one application meta-data entry from the manifest and returns it as text. It gives null
 * when the entry is absent or the package lookup fails, and a lookup failure is only logged.
 */
package com.oppo.upgrade.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Reads a &lt;meta-data&gt; value of the application, e.g. upgrade_product_code. */
public class ManifestData {
    public static String getString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // The Bundle may hold a number or a boolean here, so String.valueOf renders it as
                // text; an integer 12 comes back as "12".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Util.debugMsg("no meta-data " + key);
        }
        return null;
    }
}
