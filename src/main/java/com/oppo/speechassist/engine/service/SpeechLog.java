package com.oppo.speechassist.engine.service;

import com.oppo.speechassist.util.Logger;

/**
 * The engine service's log calls; they go to {@link Logger}. log writes at debug level and trace
 * at verbose level.
 */
public final class SpeechLog {
    private SpeechLog() {
    }

    public static void log(String msg) {
        Logger.debug(msg);
    }

    public static void log(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Logger.verbose(tag, msg);
    }

    public static void trace(String msg) {
        Logger.verbose(msg);
    }

    public static void error(String msg, Throwable t) {
        Logger.error(msg, t);
    }
}
