// Stand-in for the Tencent Open (tauth) SDK's result type com.tencent.tauth.a.d (user info).
package com.tencent.tauth.a;

public class d {
    private final String nickname;

    public d(String nickname) {
        this.nickname = nickname;
    }

    /** The nickname. */
    public String a() {
        return nickname;
    }
}
