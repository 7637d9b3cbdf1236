/*
 * Static checks on connectivity built on ConnectivityManager. They report whether any network is
 * connected, whether the active mobile network is roaming, and whether the active network is
 * mobile or wifi. They also keep a cmwap flag that updateCmwapFlag sets and isCmwap reads. Results
 * and lookup failures are logged through one shared Mp3Logger.
 */
package com.ixderex.mp3.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
	private static Mp3Logger logger = Mp3Logger.getLogger("Helpers");

	/**
	 * 查看网络是否可用，不过不可用，没有提示。
	 * 
	 * @return 网络可用为true，不可用为false
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			logger.debug("+++couldn't get connectivity manager");

		} else {
			// Checks every network the manager reports, not only the active one, and returns true
			// on the first one in the CONNECTED state.
			NetworkInfo[] tmpInfo = cm.getAllNetworkInfo();
			if (tmpInfo != null) {
				for (int i = 0; i < tmpInfo.length; i++) {
					if (tmpInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						logger.debug("+++network is available");
						return true;
					}
				}
			}
		}
		logger.debug("+++network is not available");
		return false;
	}

	/**
	 * 获取当前移动网络是否开起来漫游
	 */
	public static boolean isRoaming(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			logger.debug("+++couldn't get connectivity manager");
		} else {
			NetworkInfo info = cm.getActiveNetworkInfo();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// TelephonyManager roaming is asked for only when the active network is of mobile
			// type. No active network, or any other type, gives false.
			if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
				if (tm.isNetworkRoaming()) {
					logger.debug("+++network is roaming");
					return true;
				} else {
					logger.debug("+++network is not roaming");
				}
			} else {
				logger.debug("+++not using mobile network");
			}
		}
		return false;
	}

	/**
	 * Static and false by default. It keeps its last value when the connectivity manager is
	 * unavailable, and becomes false when there is no active network.
	 */
	private static boolean cmwapFlag = false;

	public static boolean isCmwap() {
		return cmwapFlag;
	}

	/**
	 * Records whether the active network's extra info is "cmwap".
	 * @param context
	 */

	public static void updateCmwapFlag(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			logger.debug("+++couldn't get connectivity manager");
		} else {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null) {
				cmwapFlag = false;
			} else {
				logger.debug("+++ info.getTypeName(): *** " + info.getTypeName());
				logger.debug("+++ info.getSubtypeName(): *** " + info.getSubtypeName());
				logger.debug("+++ info.getExtraInfo(): *** " + info.getExtraInfo());
				// Exact, case-sensitive match on the active network's extra info, and a null extra
				// info counts as no match.
				if ("cmwap".equals(info.getExtraInfo())) {
					cmwapFlag = true;
				} else {
					cmwapFlag = false;
				}
			}
		}
	}

    /**
     * 得到当前网络状态
     * @return
     *          &nbsp;0   无网络或其他
     *          &nbsp;1   mobile
     *          &nbsp;2   wifi
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        String type = "";
        if (null != info) {
            type = info.getTypeName();
        }
        
        // Type names are compared ignoring case, so "WIFI" also gives 2. No active network leaves
        // type as "", which gives 0, as does any other name.
        if ("mobile".equalsIgnoreCase(type)) {
            return 1;
        } else if ("wifi".equalsIgnoreCase(type)) {
            return 2;
        } else {
            return 0;
        }
    }
}
