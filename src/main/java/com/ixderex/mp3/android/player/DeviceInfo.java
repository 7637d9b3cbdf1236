/*
 * Reads device and telephony details and reports each one as a string, with the same text as
 * UNKNOWN in place of a missing or unrecognized value. The model and OS release come from static
 * Build fields and need no instance. The phone type, device id and network type go through the
 * TelephonyManager fetched once in the constructor, so those calls need an instance built from a
 * Context.
 */
package com.ixderex.mp3.android.player;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo {
    public static final String UNKNOWN = "NULL";
    Context context;
    TelephonyManager telephonyManager;

    public DeviceInfo(Context ctx) {
        context = ctx;
        telephonyManager = (TelephonyManager) ctx.getSystemService("phone");
    }

    public static String getModel() {
        String model = Build.MODEL;
        if (model == null || model.length() == 0) {
            return "NULL";
        } else {
            return model;
        }
    }

    public static String getOsVersion() {
        String osVersion = android.os.Build.VERSION.RELEASE;
        if(osVersion==null || osVersion.length()==0) {
            return "NULL";
        } else {
            return osVersion;
        }
    }

    public String getPhoneTypeName() {
        int type = telephonyManager.getPhoneType();
        String typeName = "NULL";
        // Only GSM gets a name; every other phone type, CDMA included, maps to the unknown text.
        switch (type) {
        case TelephonyManager.PHONE_TYPE_GSM:
            typeName = "GSM";
            break;
        default:
            typeName = "NULL";
        }

        return typeName;
    }

    public String getDeviceId() {
        String deviceId = telephonyManager.getDeviceId();
        if (deviceId == null || deviceId.length() == 0) {
            return "NULL";
        } else {
            return deviceId;
        }
    }

    public String getNetworkTypeName() {

        int type = telephonyManager.getNetworkType();
        String typeName = "NULL";
        // Only GPRS, EDGE and UMTS are named; any other network type, LTE for example, falls
        // through to the unknown text.
        switch (type) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
            typeName = "GPRS";
            break;
        case TelephonyManager.NETWORK_TYPE_EDGE:
            typeName = "EDGE";
            break;
        case TelephonyManager.NETWORK_TYPE_UMTS:
            typeName = "UMTS";
            break;
        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
        default:
            typeName = "NULL";
        }
        return typeName;
    }

}
