package com.ixderex.mp3.android.utils.network.exception;

/**
 * The server answered with an HTTP status other than 200.
 */
public class ServerException extends Exception {
    private static final long serialVersionUID = 1L;

    public ServerException(String message) {
        super(message);
    }

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
