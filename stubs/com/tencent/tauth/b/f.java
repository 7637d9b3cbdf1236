// Stand-in for the Tencent Open (tauth) SDK's obfuscated callback interface com.tencent.tauth.b.f:
// a(Object) on success, a(int, String) on failure.
package com.tencent.tauth.b;

public interface f {
    void a(Object result);

    void a(int ret, String msg);
}
