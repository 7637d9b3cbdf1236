/*
 * Carries a response as an integer code plus a string body; they start as 0 and "0" until set.
 */
package com.oppo.statistics.model;

public class ResponseMessage {
    private int code = 0;
    private String body = "0";

    public ResponseMessage() {
        this.code = 0;
        this.body = "0";
    }

    public int getCode() {
        return this.code;
    }

    public String getBody() {
        return this.body;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
