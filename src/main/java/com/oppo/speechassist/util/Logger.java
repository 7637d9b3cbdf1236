/*
 * Static wrappers over android.util.Log that drop any message whose priority is below level. The
 * overloads without a tag log under one fixed tag. level is private, starts at VERBOSE and no
 * method here assigns it, so every call passes its check.
 */
package com.oppo.speechassist.util;

import android.util.Log;

public final class Logger {
    /**
     * Android priorities rise from VERBOSE to ERROR, so a message passes when its priority is at
     * or above this value; setting it to WARN would drop verbose, debug and info.
     */
    private static int level = Log.VERBOSE;

    public static void setUp()
    {
    }

    public static boolean isDebugEnabled()
    {
        // Lets callers skip building debug strings that would be dropped anyway.
        return level <= Log.DEBUG;
    }

    public static void verbose(String tag, String msg)
    {
        if (level <= Log.VERBOSE)
        {
            Log.v(tag, msg);
        }
    }

    public static void verbose(String msg)
    {
        if (level <= Log.VERBOSE)
        {
            Log.v("VoiceHelper", msg);
        }
    }

    public static void debug(String tag, String msg)
    {
        if (level <= Log.DEBUG)
        {
            Log.d(tag, msg);
        }
    }

    public static void debug(String msg)
    {
        if (level <= Log.DEBUG)
        {
            Log.d("VoiceHelper", msg);
        }
    }

    public static void info(String tag, String msg)
    {
        if (level <= Log.INFO)
        {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg)
    {
        if (level <= Log.WARN)
        {
            Log.w(tag, msg);
        }
    }

    public static void warn(String msg)
    {
        if (level <= Log.WARN)
        {
            Log.w("VoiceHelper", msg);
        }
    }

    public static void error(String tag, String msg)
    {
        if (level <= Log.ERROR)
        {
            Log.e(tag, msg);
        }
    }

    public static void error(String msg)
    {
        if (level <= Log.ERROR)
        {
            Log.e("VoiceHelper", msg);
        }
    }

    public static void error(String msg, Throwable t)
    {
        if (level <= Log.ERROR)
        {
            Log.e("VoiceHelper", msg, t);
        }
    }
}
