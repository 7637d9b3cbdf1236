/*
 * Wraps android.util.Log with one shared logger per tag and global switches held in static fields.
 * getLogger looks up the tag in LOGGERS and creates and stores a logger on the first request, so
 * later calls with the same tag return that same instance. Every level method writes under the
 * common TAG, prefixes the message with the logger's own tag, and writes only while logEnabled is
 * true. The WithTrace variants append the throwable's stack trace on a new line.
 */
package com.ixderex.mp3.android.utils;

import android.util.Log;

import java.util.Hashtable;

public class Mp3Logger {
	public static final boolean enabledVerbose = true;
	public static final boolean enabledDebug = true;

	private static final String TAG = "[SampleMp3-Android]";
 
	private static boolean logEnabled = true;
	private static boolean traceEnabled = true;
	private static boolean fileLogEnabled = false;
	private static boolean crashLogEnabled = false;
	private static boolean networkLogEnabled = true;
    
	public static boolean enabled = true;
	
	private String tag;
	
	private static Hashtable LOGGERS = new Hashtable();
	
	public static Mp3Logger getLogger(String tag) {
		Mp3Logger logger = (Mp3Logger) LOGGERS.get(tag);
		if (logger == null) {
			// This creation message goes through Log.v directly, so it appears even when
			// logEnabled is false.
			Log.v(TAG, "[SampleMp3Logger:] Create logger [" + tag + "] ");
			logger = new Mp3Logger(tag);
			LOGGERS.put(tag, logger);
		}
		return logger;
	}
	
	private Mp3Logger(String tag) {
		this.tag = tag;
	}

	public void verbose(String msg) {
		if (logEnabled) {
			// With tag "Player" and msg "started" this writes "[Player:] started" under TAG.
			Log.v(TAG, "[" + tag + ":] " + msg);
		}
	}
	
	public void debug(String msg) {
		if (logEnabled) {
			Log.d(TAG, "[" + tag + ":] " + msg);
		}
	}

	public void info(String msg) {
		if (logEnabled) {
			Log.i(TAG, "[" + tag + ":] " + msg);
		}
	}	
	
	public void infoWithTrace(String msg, Throwable th) {
		if (logEnabled) {
			Log.i(TAG, "[" + tag + ":] " + msg + "\n" + Log.getStackTraceString(th));
		}
	}

	public void warn(String msg) {
		if (logEnabled) {
			Log.w(TAG, "[" + tag + ":] " + msg);
		}
	}
	
	public void warnWithTrace(String msg, Throwable th) {
		if (logEnabled) {
			Log.w(TAG, "[" + tag + ":] " + msg + "\n" + Log.getStackTraceString(th));
		}
	}

	public void error(String msg) {
		if (logEnabled) {
			Log.e(TAG, "[" + tag + ":] " + msg);
		}
	}
	
	public void errorWithTrace(String msg, Throwable th) {
		if (logEnabled) {
			Log.e(TAG, "[" + tag + ":] " + msg + "\n" + Log.getStackTraceString(th));
		}
	}
	
	public static boolean isLogEnabled() {
		return logEnabled;
	}

	/**
	 * Static switch: turning it off silences every logger at once, including ones already handed
	 * out.
	 */
	public static void setLogEnabled(boolean logEnabled) {
		Mp3Logger.logEnabled = logEnabled;
	}

	public static boolean isTraceEnabled() {
		return traceEnabled;
	}

	public static void setTraceEnabled(boolean traceEnabled) {
		Mp3Logger.traceEnabled = traceEnabled;
	}

	public static boolean isFileLogEnabled() {
		return fileLogEnabled;
	}

	public static void setFileLogEnabled(boolean fileLogEnabled) {
		Mp3Logger.fileLogEnabled = fileLogEnabled;
	}

	
	public static boolean isCrashLogEnabled() {
		return crashLogEnabled;
	}

	public static void setCrashLogEnabled(boolean crashLogEnabled) {
		Mp3Logger.crashLogEnabled = crashLogEnabled;
	}

	
	public static boolean isNetworkLogEnabled() {
		return networkLogEnabled;
	}

	
}
