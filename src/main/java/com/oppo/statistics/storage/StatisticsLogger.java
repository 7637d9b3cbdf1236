/*
 * Sends log output through android.util.Log only when EnvConstants.DEBUG is true; when it is
 * false, every method does nothing. Number methods convert their value with String.valueOf and log
 * it at info level, while the warning and error methods use their own levels.
 */
package com.oppo.statistics.storage;

import android.util.Log;

import com.oppo.common.EnvConstants;

public class StatisticsLogger
{

	/**
	 * 功能：判定调试模式<br>
	 */
	public static boolean isDebug()
	{
		return EnvConstants.DEBUG;
	}

	/**
	 * 功能：打印异常日志<br>
	 */
	public static void logException(Exception ex)
	{
		if (isDebug())
		{
			// Only the exception's class is logged, not its message. The stack trace goes to
			// standard error through printStackTrace rather than through Log.
			Log.e(StatisticsConstants.TAG, "Error occurred with " + ex.getClass());
			ex.printStackTrace();
		}
	}

	/**
	 * 功能：打印双精度信息日志<br>
	 */
	public static void logDouble( String tag, double message )
	{
		if (isDebug())
		{
			// Logged at info level under the caller's tag.
			Log.i(tag, String.valueOf(message));
		}
	}

	/**
	 * 功能：打印浮点精度信息日志<br>
	 */
	public static void logFloat( String tag, float message )
	{
		if (isDebug())
		{
			Log.i(tag, String.valueOf(message));
		}
	}

	/**
	 * 功能：打印整型信息日志<br>
	 */
	public static void logInt( String tag, int message )
	{
		if (isDebug())
		{
			Log.i(tag, String.valueOf(message));
		}
	}

	/**
	 * 功能：打印长整型日志<br>
	 */
	public static void logLong( String tag, long message )
	{
		if (isDebug())
		{
			Log.i(tag, String.valueOf(message));
		}
	}

	/**
	 * 功能：打印异常日志<br>
	 */
	public static void logExceptionWithTag( String tag, Exception e )
	{
		if (isDebug())
		{
			// The tag is ignored. Only the stack trace is printed, and nothing is sent to Log.
			e.printStackTrace();
		}
	}

	/**
	 * 功能：打印普通字符信息日志<br>
	 */
	public static void logInfo( String tag, String message )
	{
		if (isDebug())
		{
			Log.i(tag, message);
		}
	}

	/**
	 * 功能：打印警告信息日志<br>
	 */
	public static void logWarning( String tag, String message )
	{
		if (isDebug())
		{
			Log.w(tag, message);
		}
	}

	/**
	 * 功能：打印错误信息日志<br>
	 */
	public static void logError( String tag, String message )
	{
		if (isDebug())
		{
			// Logged at error level with no throwable attached, so no stack trace is included.
			Log.e(tag, message);
		}
	}
}
