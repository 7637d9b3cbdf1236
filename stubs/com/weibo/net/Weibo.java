// Stand-in for the Sina Weibo Android SDK's com.weibo.net.Weibo: the listener the login screen
// reports to, and API requests sent as plain form HTTP (a picture goes as a Base64 "pic" field).
package com.weibo.net;

import android.content.Context;

import com.oppo.standin.FormHttp;

import java.util.LinkedHashMap;
import java.util.Map;

public class Weibo {
    public static final String SERVER = "http://api.weibo.com/2/";
    public static final String URL_OAUTH2_ACCESS_AUTHORIZE = "http://api.weibo.com/oauth2/authorize";

    /** Set by the app before it shows its login screen; the screen reports the redirect to it. */
    public static WeiboDialogListener listener;

    private static final Weibo instance = new Weibo();

    public static Weibo getInstance() {
        return instance;
    }

    /** Sends one API call; "pic" names a picture file. Any status other than 200 throws. */
    public String request(Context context, String url, WeiboParameters params, String httpMethod,
            String accessToken) throws WeiboException {
        Map<String, String> p = new LinkedHashMap<String, String>(params.values);
        p.put("access_token", accessToken);
        try {
            if (p.containsKey("pic")) {
                p.put("pic", FormHttp.fileBase64(p.get("pic")));
            }
            Object[] r = FormHttp.request(url, httpMethod, p);
            if ((Integer) r[0] != 200) {
                throw new WeiboException((String) r[1], (Integer) r[0]);
            }
            return (String) r[1];
        } catch (java.io.IOException e) {
            throw new WeiboException(e.toString(), -1);
        }
    }
}
