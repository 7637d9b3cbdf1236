// Stand-in for the Sina Weibo Android SDK's com.weibo.net.Utility (URL parameter parsing).
package com.weibo.net;

import android.os.Bundle;

import java.net.URLDecoder;

public class Utility {

    /** Query and fragment parameters of a URL, decoded, in one Bundle. */
    public static Bundle parseUrl(String url) {
        Bundle b = new Bundle();
        int q = url.indexOf('?');
        int h = url.indexOf('#');
        if (q >= 0) {
            decode(url.substring(q + 1, h > q ? h : url.length()), b);
        }
        if (h >= 0) {
            decode(url.substring(h + 1), b);
        }
        return b;
    }

    private static void decode(String s, Bundle b) {
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                try {
                    b.putString(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
