/*
 * Static helpers for the download code: the shared save location, checks that sort status codes
 * into HTTP-style ranges, and two connectivity checks. savePath is a mutable static.
 * DownloadManager.setSavePath replaces it, and the controller and LoadSongTask read it for every
 * query and notification.
 */
package com.ixderex.mp3.android.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.ixderex.mp3.android.utils.Mp3Logger;
import com.ixderex.mp3.android.utils.StorageUtils;

import java.io.File;
import java.util.Random;

final class DownloadHelper {
    private static Mp3Logger log = Mp3Logger.getInstance("DownloadHelper");

    public static final String SEPARATOR = File.separator;

    /**
     * Starts as the StorageUtils download directory. saveDir below is built once from this
     * starting value and does not follow later changes to savePath.
     */
    public static String savePath = StorageUtils.getDownloadDirectoryPath();
    public static final File saveDir = new File(savePath);
    public static Random random = new Random(SystemClock.uptimeMillis());

    /**
     * The ranges are half-open: 100 to 199 is informational, 200 to 299 is success, and 400 to 599
     * is error.
     */
    public static boolean isInformational(int statusCode) {
        return statusCode >= 100 && statusCode < 200;
    }

    /**
     * 是否执行成功
     *
     * @param statusCode
     * @return
     */
    public static boolean isSuccess(int statusCode) {
        return statusCode >= 200 && statusCode < 300;
    }

    public static boolean isClientOrServerError(int statusCode) {
        return statusCode >= 400 && statusCode < 600;
    }

    /**
     * Finished means success or error. For example, 190 and 193 are not finished, while 201 and
     * 491 are. Codes from 300 to 399 and from 600 up count as unfinished.
     */
    public static boolean isFinished(int status) {
        return (status >= 200 && status < 300) || (status >= 400 && status < 600);
    }

    /**
     * 是否有网络连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true when the active network is mobile. Otherwise it returns true whenever the
        // Wi-Fi radio is enabled, even with no Wi-Fi connection. It returns false when no
        // connectivity manager is available.
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            log.debug("+++couldn't get connectivity manager");
            result = false;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                int type = networkInfo.getType();
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    result = true;
                }
            }
            if (!result) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager.isWifiEnabled()) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        log.debug("+++network available = " + result);
        return result;
    }

    /**
     * 是否已连接上Wifi网络
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        // Only the type of the active network is checked, and no active network gives false.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
}
