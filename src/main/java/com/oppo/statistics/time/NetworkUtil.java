/*
 * Answers questions about the active network through ConnectivityManager: whether it is Wi-Fi,
 * whether it is a mobile network on a 3G access point, whether it is available, and a type label.
 * Each method logs any exception and returns a fallback (false, or "0" for the label) instead of
 * throwing.
 */
package com.oppo.statistics.time;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.oppo.statistics.storage.StatisticsLogger;

/**
 * 网络访问工具类
 */
public class NetworkUtil {

    /**
     * Only the active network counts, and with none the result is false. Type names are compared
     * in lowercase, so "WIFI" and "wifi" both match.
     */
    public static boolean isWifi(Context ctx) {
        try {
            ConnectivityManager manager = (ConnectivityManager)ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            boolean isWifi = (activeNetworkInfo != null && activeNetworkInfo.getTypeName()
                    .toLowerCase().equals("wifi"));
            return isWifi;
        } catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
            return false;
        }
    }

    /**
     * For a mobile network the test moves from the type name to the extra info, so "mobile" with
     * extra info "3GNET" gives true. Wi-Fi gives false, because "wifi" is neither 3G name.
     */
    public static boolean isMobile3G(Context ctx) {
        try {
            ConnectivityManager manager = (ConnectivityManager)ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                String typename = activeNetworkInfo.getTypeName().toLowerCase();
                String extraInfo = "";
                if (typename.equals("mobile")) {
                    // A null extra info would throw here and end in the catch, which returns
                    // false.
                    extraInfo = activeNetworkInfo.getExtraInfo().toLowerCase();
                    typename = extraInfo;
                }
                boolean is3G = typename.equals("3gnet") || typename.equals("3gwap");
                return is3G;
            } else
                return false;
        } catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
            return false;
        }
    }

    /**
     * With no active network the result is false; otherwise the active network's isAvailable()
     * decides.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        try {
            ConnectivityManager manager = (ConnectivityManager)ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                boolean avavilable = activeNetworkInfo.isAvailable();
                return avavilable;
            }
            return false;

        } catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
            return false;
        }
    }

    /**
     * Returns "WIFI" for Wi-Fi, the uppercased extra info for mobile (for example "3GWAP"), ""
     * when no network is active, and "0" after an exception.
     */
    public static String getNetworkType(Context ctx) {
        try {
            ConnectivityManager manager = (ConnectivityManager)ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            String extraInfo = "";
            if (activeNetworkInfo != null) {
                extraInfo = activeNetworkInfo.getTypeName().toLowerCase();
                if (extraInfo.equals("mobile")) {
                    extraInfo = activeNetworkInfo.getExtraInfo().toUpperCase();
                }
            }
            // Uppercasing again covers the non-mobile branch, whose name was lowercased above.
            return extraInfo.toUpperCase();
        } catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
            return "0";
        }
    }
}
