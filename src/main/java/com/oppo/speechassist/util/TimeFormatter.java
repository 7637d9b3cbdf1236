/*
 * Turns a millisecond count into "mm:ss", zero-padding values under 10; for example, 125000 gives
 * "02:05".
 */
package com.oppo.speechassist.util;

public final class TimeFormatter {

    static public String formatDuration(long time) {

        StringBuffer stringBuffer = new StringBuffer();

        long minute = time / (1000 * 60);
        stringBuffer.append((minute < 10 ? ("0" + minute) : minute) + ":");

        long second = time % (1000 * 60) / (1000);
        stringBuffer.append(second < 10 ? "0" + second : second);

        return stringBuffer.toString();
    }

}
