package com.iflytek.util.log;

import android.util.Log;

/**
 * Log facade of the speech library. Debug and info lines are written only while debug logging
 * is on; errors and warnings always.
 */
public class Logging {
	private static boolean sDebug = false;

	public static void setDebugLogging(boolean enable) {
		sDebug = enable;
	}

	public static boolean isDebugLogging() {
		return sDebug;
	}

	public static void d(String tag, String msg) {
		if (sDebug) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (sDebug) {
			Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void w(String tag, String msg, Throwable tr) {
		Log.w(tag, msg, tr);
	}
}
