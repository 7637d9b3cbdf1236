// Stand-in for the Renren Android SDK's com.renren.api.connect.android.Renren: the listener the
// login screen reports to, and REST calls to api.renren.com/restserver.do sent as plain form HTTP
// (a picture goes as a Base64 "upload" field).
package com.renren.api.connect.android;

import android.content.Context;
import android.os.Bundle;

import com.oppo.standin.FormHttp;
import com.renren.api.connect.android.view.RenrenDialogListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class Renren {
    public static final String RESTSERVER_URL = "http://api.renren.com/restserver.do";
    public static final String AUTHORIZE_URL = "http://graph.renren.com/oauth/authorize";
    public static final String DEFAULT_REDIRECT_URI = "http://graph.renren.com/oauth/login_success.html";

    /** Set by the app before it shows its login screen; the screen reports each URL to it. */
    public static RenrenDialogListener rdl;

    private final String apiKey;

    public Renren(String apiKey, String secret, String appId, Context context) {
        this.apiKey = apiKey;
    }

    /** One REST call (params hold method, access_token and the call's fields); returns the JSON text. */
    public String requestJSON(Bundle params) {
        Map<String, String> p = new LinkedHashMap<String, String>();
        p.put("v", "1.0");
        p.put("format", "JSON");
        p.put("api_key", apiKey);
        for (String key : params.keySet()) {
            p.put(key, params.getString(key));
        }
        try {
            if (p.containsKey("upload")) {
                p.put("upload", FormHttp.fileBase64(p.get("upload")));
            }
            Object[] r = FormHttp.request(RESTSERVER_URL, "POST", p);
            return (String) r[1];
        } catch (java.io.IOException e) {
            return "{\"error_code\":-1,\"error_msg\":\"" + e.getMessage() + "\"}";
        }
    }
}
