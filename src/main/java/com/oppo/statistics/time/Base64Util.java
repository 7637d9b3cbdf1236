/*
 * Converts text to and from Base64 using Android's Base64 with the DEFAULT flags; in both
 * directions a failure is logged and "" is returned.
 */
package com.oppo.statistics.time;

import android.util.Base64;

import com.oppo.statistics.storage.StatisticsLogger;

/**
 * Base64编码工具
 */
public class Base64Util {

    /**
     * base64编码
     */
    public static String encode(String str) {
        String newStr = "";
        try {
            // With DEFAULT, output lines are wrapped and end with a newline, so encode("ab") gives
            // "YWI=\n". Input bytes come from the platform default charset, while the output is
            // read as UTF-8.
            newStr = new String(Base64.encode(str.getBytes(), Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
        return newStr;
    }

    /**
     * 解码
     */
    public static String decode(String str) {
        String newStr = "";
        try {
            // Input that is not valid Base64 throws IllegalArgumentException, which is caught and
            // gives "".
            newStr = new String(Base64.decode(str, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            StatisticsLogger.logExceptionWithTag("NearMeStatistics", e);
        }
        return newStr;
    }
}
