package com.oppo.statistics.time;

import java.util.Locale;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.oppo.statistics.storage.StatisticsLogger;

/**
 * Device fields sent in the Ext-System/Ext-USER headers and in the JSON head of uploads.
 */
public class DeviceInfo {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getCpu() {
        return Build.HARDWARE;
    }

    /** "0" when the id cannot be read (no READ_PHONE_STATE or no phone). */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "0" : imei;
        } catch (Exception e) {
            StatisticsLogger.logException(e);
            return "0";
        }
    }

    public static String getCarrier(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            StatisticsLogger.logException(e);
            return "";
        }
    }

    /** Width*height in pixels. */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getCountry(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale == null ? Locale.getDefault().getCountry() : locale.getCountry();
    }
}
