package com.ixderex.mp3.android.utils.network.exception;

/**
 * The reply could not be read as the expected XML.
 */
public class ParseException2 extends Exception {
    private static final long serialVersionUID = 1L;

    public ParseException2(String message) {
        super(message);
    }

    public ParseException2(String message, Throwable cause) {
        super(message, cause);
    }
}
