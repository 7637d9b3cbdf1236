/*
 * Turns epoch milliseconds into date text with a Calendar in the default time zone. There are two
 * layouts: "yyyy-MM-dd HH:mm:ss" (or date only) with separators, and a compact yyyyMMddHH with
 * none. Each public method fills a Calendar and pads month, day and time fields through the
 * private helpers. The current* variants take their time from currentTimeMillis.
 */
package com.oppo.statistics.time;

import java.util.Calendar;

public class DateFormatter {
    // Calendar months are zero-based, so the value is shifted by one before padding
    private static String formatMonth(int month) {
        // Month index 8 becomes "09", and index 11 becomes "12".
        return (month + 1 <= 0 || month + 1 >= 10) ? new StringBuilder(String.valueOf(month + 1)).toString() : "0" + (month + 1);
    }

    public static String formatDateTime(long millSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millSeconds);
        // Calendar fields 1, 2, 5, 11, 12 and 13 are year, month, day of month, 24-hour hour,
        // minute and second.
        return new StringBuilder(String.valueOf(calendar.get(1))).append("-").append(formatMonth(calendar.get(2))).append("-").append(formatDay(calendar.get(5))).append(" ").append(formatTwoDigits(calendar.get(11))).append(":").append(formatTwoDigits(calendar.get(12))).append(":").append(formatTwoDigits(calendar.get(13))).toString();
    }

    private static String formatDay(int day) {
        // Only days 1 to 9 get a leading zero, so day 7 gives "07" and day 23 stays "23".
        return (day <= 0 || day >= 10) ? new StringBuilder(String.valueOf(day)).toString() : "0" + day;
    }

    public static String formatDateCompact(long millSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millSeconds);
        // Has no separators and no minutes: month index 2, day 5 and hour 9 give the year followed
        // by "030509".
        return new StringBuilder(String.valueOf(calendar.get(1))).append(formatMonth(calendar.get(2))).append(formatDay(calendar.get(5))).append(formatTwoDigits(calendar.get(11))).toString();
    }

    private static String formatTwoDigits(int daytime) {
        // Unlike formatDay, zero is padded too, so hour 0 gives "00" and minute 5 gives "05".
        return (daytime < 0 || daytime >= 10) ? new StringBuilder(String.valueOf(daytime)).toString() : "0" + daytime;
    }

    public static String currentDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis());
        return new StringBuilder(String.valueOf(calendar.get(1))).append("-").append(formatMonth(calendar.get(2))).append("-").append(formatDay(calendar.get(5))).append(" ").append(formatTwoDigits(calendar.get(11))).append(":").append(formatTwoDigits(calendar.get(12))).append(":").append(formatTwoDigits(calendar.get(13))).toString();
    }

    /** Date only, yyyy-MM-dd. */
    public static String currentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis());
        return new StringBuilder(String.valueOf(calendar.get(1))).append("-").append(formatMonth(calendar.get(2))).append("-").append(formatDay(calendar.get(5))).toString();
    }

    public static String currentDateCompact() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis());
        return new StringBuilder(String.valueOf(calendar.get(1))).append(formatMonth(calendar.get(2))).append(formatDay(calendar.get(5))).append(formatTwoDigits(calendar.get(11))).toString();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
