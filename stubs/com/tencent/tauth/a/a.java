// Stand-in for the Tencent Open (tauth) SDK's result type com.tencent.tauth.a.a (the openid answer).
package com.tencent.tauth.a;

public class a {
    private final String openId;

    public a(String openId) {
        this.openId = openId;
    }

    /** The openid. */
    public String a() {
        return openId;
    }
}
