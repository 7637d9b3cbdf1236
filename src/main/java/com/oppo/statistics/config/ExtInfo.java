/*
 * Builds two slash-separated header strings, each with a tag name. The system string holds the
 * device model, OS and ROM versions, a network code, an application id, the version name and the
 * channel. The user string holds an SSO id, the IMEI and the SIM line number. The application id
 * comes from a stored app code when it is nonzero, and otherwise from matching the package name.
 * The network, SSO and phone lookups fall back to 0 or "0" when they fail.
 */
package com.oppo.statistics.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.oppo.statistics.model.ApplicationType;
import com.oppo.statistics.storage.StatePrefs;
import com.oppo.statistics.storage.StatisticsLogger;
import com.oppo.statistics.time.AppInfo;
import com.oppo.statistics.time.DeviceInfo;

public class ExtInfo
{
	/**
	 * Tag names that getExtSystemTag and getExtUserTag return alongside the built strings.
	 */
	private static String EXT_SYSTEM_TAG = "Ext-System";
	
	private static String EXT_USER_TAG = "Ext-USER";

	/**
	 * Package names that getApplicationId compares with the running app's package to choose an
	 * ApplicationType id.
	 */
	private static String USERCENTER_PACKAGE = "com.oppo.usercenter";

	private static String MARKET_PACKAGE = "com.oppo.market";

	private static String READER_PACKAGE = "com.oppo.reader";

	private static String MUSIC_PACKAGE = "com.oppo.musiconline";

	private static String GAMECENTER_PACKAGE = "com.nearme.gamecenter";

	private static String SYNC_PACKAGE = "com.nearme.sync";

	private static String buildExtSystemString(Context context)
	{
		// Fields are joined by "/" in this fixed order, e.g.
		// "model/os/rom/2/appId/version/channel" on Wi-Fi.
		StringBuilder buff = new StringBuilder();
		buff.append(DeviceInfo.getModel());
		buff.append("/").append(DeviceInfo.getOsVersion());
		buff.append("/").append(DeviceInfo.getRomVersion());
		buff.append("/").append(getNetworkType(context));
		buff.append("/").append(getApplicationId(context));
		buff.append("/").append(AppInfo.getAppVersionName(context));
		buff.append("/").append(AppInfo.getChannel(context));
		return buff.toString();
	}

	private static String buildExtUserString(Context context) {
		String result = "";
		try {
			// A stored SSO id other than "0" is used directly; otherwise getSsoId queries the
			// account sources.
			if (!StatePrefs.getSsoID(context).equals("0")) {
				result = StatePrefs.getSsoID(context) + "/"
						+ DeviceInfo.getImei(context) + "/"
						+ getSimPhoneNumber(context);
			} else {
				result = getSsoId(context) + "/"
						+ DeviceInfo.getImei(context) + "/"
						+ getSimPhoneNumber(context);
			}
		} catch (Exception e) {
			// If either branch throws, the id field falls back to "0" and the IMEI and phone
			// lookups run again.
			result = "0" + "/"
					+ DeviceInfo.getImei(context) + "/"
					+ getSimPhoneNumber(context);
		}
		return result;
	}

	private static int getApplicationId(Context context)
	{
		// A nonzero stored app code overrides every package match.
		if (StatePrefs.getAppCode(context) != 0) {
			return StatePrefs.getAppCode(context);//自定义APPCode
		}
		if (AppInfo.getAppPackageName(context).equals(USERCENTER_PACKAGE)) {
			return ApplicationType.STATISTICS_APPLICATION_USERCENTER;
		}
		if (AppInfo.getAppPackageName(context).equals(MARKET_PACKAGE)) {
			return ApplicationType.STATISTICS_APPLICATION_MARKET;
		}
		if (AppInfo.getAppPackageName(context).equals(READER_PACKAGE)) {//阅读
			return ApplicationType.STATISTICS_APPLICATION_READER;
		}
		if (AppInfo.getAppPackageName(context).equals(MUSIC_PACKAGE)) {//music
			return ApplicationType.STATISTICS_APPLICATION_MUSIC;
		}
		if (AppInfo.getAppPackageName(context).equals(GAMECENTER_PACKAGE)) {//中心
			return ApplicationType.STATISTICS_APPLICATION_GAMECENTER;
		}
		if (AppInfo.getAppPackageName(context).equals(SYNC_PACKAGE)) {//保留
			return ApplicationType.STATISTICS_APPLICATION_RESERVED_2000;
		}
		return ApplicationType.STATISTICS_APPLICATION_DEFAULT;
	}

	private static int getNetworkType(Context context)
	{
		int networkType=0;
		try
		{
			ConnectivityManager connectivityManager=(ConnectivityManager)context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			String networkName = networkInfo.getTypeName();
			networkName = networkName.toLowerCase();
			// On mobile networks the APN from getExtraInfo replaces the type name, so "mobile"
			// with APN "CMNET" is lowercased to "cmnet" and gives 7.
			if (networkName.equals("mobile")) {
				networkName = networkInfo.getExtraInfo().toLowerCase();
			}
			if (networkName.equals("3gnet")) {
				networkType = 3;
			} else if (networkName.equals("3gwap")) {
				networkType = 4;
			} else if (networkName.equals("uninet")) {
				networkType = 5;
			} else if (networkName.equals("uniwap")) {
				networkType = 6;
			} else if (networkName.equals("cmnet")) {
				networkType = 7;
			} else if (networkName.equals("cmwap")) {
				networkType = 8;
			} else if (networkName.equals("ctnet")) {
				networkType = 9;
			} else if (networkName.equals("ctwap")) {
				networkType = 10;
			} else if (networkName.equals("wifi")) {
				networkType = 2;
			} else {
				networkType = 0;
			}
		} catch (Exception localException) {
			networkType = 0;
		}

		return networkType;
	}

	public static String getSsoId(Context context) {
		// Sources are tried in this order: the account service's token provider if that package is
		// installed; else the user center id provider if its version code is in [110,130); else
		// the system account's user id. Every fallback and every exception give "0".
		String tokenContainer = "0";
		try {
			if (isAccountServiceInstalled(context)) {
				tokenContainer = AccountInfoProvider
						.getTokenFromProvider(context);
			} else if (isUserCenterCompatible(context)) {
				tokenContainer = AccountInfoProvider
						.getAccountInfoId(context);
			} else {
				if (!AccountHelper.getUserId(context).equals(""))
					tokenContainer = AccountHelper.getUserId(context);
				else
					tokenContainer = "0";
			}
		} catch (Exception e) {
			StatisticsLogger.logExceptionWithTag(
					"NearMeStatistics", e);
			tokenContainer = "0";
		}
		return tokenContainer;
	}

	private static String getSimPhoneNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Without a SIM card the phone field is "0" and the line number is not queried.
		if (!tm.hasIccCard()) {
			return "0";
		}
			return getLine1Number(context);
	}

	private static boolean isAccountServiceInstalled(Context context) {
		boolean isInstalled = false;
		try {
			// getApplicationInfo throws NameNotFoundException when the package is absent, so
			// reaching the next line means it is installed. GET_UNINSTALLED_PACKAGES also counts
			// packages that were uninstalled with their data kept.
			context.getPackageManager().getApplicationInfo(
					"com.oppo.service.account",
					PackageManager.GET_UNINSTALLED_PACKAGES);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		} catch (Exception e) {
			isInstalled = false;
		}

		return isInstalled;
	}

	private static boolean isUserCenterCompatible(Context context) {
		boolean isCompatible = false;
		try {
			context.getPackageManager().getApplicationInfo(
					"com.oppo.usercenter",
					PackageManager.GET_UNINSTALLED_PACKAGES);
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo("com.oppo.usercenter", 0);
			// Only version codes 110 through 129 count as compatible; e.g. 125 passes and 130 does
			// not.
			if ((packageInfo.versionCode < 130) && (packageInfo.versionCode >= 110)) {
				isCompatible = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			isCompatible = false;
		} catch (Exception e) {
			isCompatible = false;
		}

		return isCompatible;
	}

	public static String getExtSystem(Context context) {
		return buildExtSystemString(context);
	}

	public static String getExtSystemTag() {
		return EXT_SYSTEM_TAG;
	}

	public static String getExtUser(Context context) {
		return buildExtUserString(context);
	}

	public static String getExtUserTag() {
		return EXT_USER_TAG;
	}
	
	private static String getLine1Number(Context context)
	{
		TelephonyManager localTelephonyManager = (TelephonyManager)context
				.getSystemService(Context.TELEPHONY_SERVICE);
        // The literal string "null" and the empty string are treated like a missing number and
        // give "0".
        if ((localTelephonyManager.getLine1Number() != null) 
        		&& (!localTelephonyManager.getLine1Number().equals("null"))
				&& (!localTelephonyManager.getLine1Number().equals(""))) {
            return localTelephonyManager.getLine1Number();
        } else {
            return "0";
        }
	}
}
