/*
 * Wraps Logging and puts the elapsed time in front of each message, e.g. "[250ms] ", so debug and
 * info lines still follow Logging's switch. The start time is one static value shared by all
 * callers; it is set when the class loads and moved by resetTime.
 */
package com.iflytek.util.log;

/**
 * Logging with the milliseconds since the last resetTime() (the start of a recognition) in front
 * of each line.
 */
public class LoggingTime {
	private static long sStart = System.currentTimeMillis();

	public static void resetTime() {
		sStart = System.currentTimeMillis();
	}

	private static String stamp(String msg) {
		return "[" + (System.currentTimeMillis() - sStart) + "ms] " + msg;
	}

	public static void d(String tag, String msg) {
		Logging.d(tag, stamp(msg));
	}

	/**
	 * The stack trace text is built before Logging.d checks the switch, so it is built even when
	 * debug logging is off.
	 */
	public static void d(String tag, String msg, Throwable tr) {
		Logging.d(tag, stamp(msg) + '\n' + android.util.Log.getStackTraceString(tr));
	}

	public static void i(String tag, String msg) {
		Logging.i(tag, stamp(msg));
	}

	public static void i(String tag, String msg, Throwable tr) {
		Logging.i(tag, stamp(msg) + '\n' + android.util.Log.getStackTraceString(tr));
	}

	public static void e(String tag, String msg) {
		Logging.e(tag, stamp(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Logging.e(tag, stamp(msg) + '\n' + android.util.Log.getStackTraceString(tr));
	}

	/**
	 * Unlike the other overloads, the Throwable is passed on separately and Logging.w prints it
	 * itself.
	 */
	public static void w(String tag, String msg, Throwable tr) {
		Logging.w(tag, stamp(msg), tr);
	}
}
