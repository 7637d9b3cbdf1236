package com.ixderex.mp3.android.utils.network.exception;

/**
 * No network, or the request could not be sent or answered.
 */
public class RequestException extends Exception {
    private static final long serialVersionUID = 1L;

    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
