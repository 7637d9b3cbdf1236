package com.oppo.upgrade.util.http;

/** HTTP status and body of an upgrade server reply; code is set by the caller (304 or 0). */
public class UpgradeResponse {
    public int statusCode;
    public String content;
    public int code;
}
