/*
 * Pairs an integer code with a text message; the constructor sets both at once, and the setters
 * let either be changed afterwards.
 */
package com.oppo.statistics.model;

public class CodeMessage {
    private int code;
    private String message;

    public CodeMessage(int errCode, String errMessage) {
        this.code = errCode;
        this.message = errMessage;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
