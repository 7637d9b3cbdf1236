// Stand-in for the Sina Weibo Android SDK's com.weibo.net.WeiboException.
package com.weibo.net;

public class WeiboException extends Exception {
    private final int statusCode;

    public WeiboException(String msg, int statusCode) {
        super(msg);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
