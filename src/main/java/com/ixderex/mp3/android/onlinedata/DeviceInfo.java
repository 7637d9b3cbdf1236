/*
 * Collects device details as strings: the model and OS release from the static Build fields, and
 * the phone type, device ID and network type from a TelephonyManager looked up once in the
 * constructor. Each getter returns UNKNOWN instead of a null, empty or unlisted value, so callers
 * always get a printable string.
 */
package com.ixderex.mp3.android.onlinedata;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo {
    /**
     * Stands in for any value that is missing, empty or not among the recognised cases; it is the
     * literal text "NULL", not a null reference.
     */
    public static final String UNKNOWN = "NULL";

    Context context;

    TelephonyManager telephonyManager;

    public DeviceInfo(Context context) {
        this.context = context;
        this.telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    
    public static String getModel() {
        String model = Build.MODEL;

        if (model == null || model.length() == 0) {
            model = UNKNOWN;
        }

        return model;
    }

    public static String getOsVersion() {
        String osVersion = "";

        osVersion = Build.VERSION.RELEASE;

        if (osVersion == null || osVersion.length() == 0) {
            osVersion = UNKNOWN;
        }

        return osVersion;
    }

    public String getPhoneType() {
        String phType = UNKNOWN;
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)
            phType = "GSM";

        return phType;
    }

    public String getDeviceId() {
        String osVersion = "";

        osVersion = telephonyManager.getDeviceId();

        if (osVersion == null || osVersion.length() == 0) {
            osVersion = UNKNOWN;
        }

        return osVersion;
    }

    public String getNetworkTypeName() {

        // Only three network types are named here; every other type code falls through to UNKNOWN.
        switch (telephonyManager.getNetworkType()) {

        case TelephonyManager.NETWORK_TYPE_EDGE:
            return "EDGE";
        case TelephonyManager.NETWORK_TYPE_GPRS:
            return "GPRS";
        case TelephonyManager.NETWORK_TYPE_UMTS:
            return "UMTS";

        default:
            break;
        }

        return UNKNOWN;
    }
}
