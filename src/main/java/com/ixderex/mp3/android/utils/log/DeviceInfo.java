/*
 * Reports device model, OS release, phone type, device id and network type as short strings, using
 * UNKNOWN whenever a value is missing or is not one of the few recognised kinds. Model and release
 * are static reads of Build; the others need an instance, whose constructor gets the
 * TelephonyManager from the given Context.
 */
package com.ixderex.mp3.android.utils.log;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo {
	Context context;
	TelephonyManager telephonyManager;
	public static final String UNKNOWN = "NULL";

	public static String getModel() {
		String result = Build.MODEL;
		if (result == null || result.length() == 0) {
			result = UNKNOWN;
		}

		return result;
	}

	public static String getVersion() {
		String result = Build.VERSION.RELEASE;
		if (result == null || result.length() == 0) {
			result = UNKNOWN;
		}

		return result;
	}

	public DeviceInfo(Context context) {
		this.context = context;
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getPhoneType() {
		String result = UNKNOWN;
		// Only GSM gets a name; CDMA, no radio and any other type all return UNKNOWN.
		switch (telephonyManager.getPhoneType()) {
		case TelephonyManager.PHONE_TYPE_GSM:
			result = "GSM";
			break;
		case TelephonyManager.PHONE_TYPE_NONE:
		case TelephonyManager.PHONE_TYPE_CDMA:
		default:
			break;
		}
		return result;
	}

	public String getDeviceId() {
		String result = telephonyManager.getDeviceId();
		if (result == null || result.length() == 0) {
			result = UNKNOWN;
		}

		return result;
	}

	public String getNetworkType() {
		String result = UNKNOWN;
		// Only UMTS, GPRS and EDGE get a name; every other network type returns UNKNOWN.
		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_UMTS:
			result = "UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			result = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			result = "EDGE";
			break;
		default:
			break;
		}
		return result;
	}
}
