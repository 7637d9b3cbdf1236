// Stand-in for the Tencent Open (tauth) SDK's API class com.tencent.tauth.e: the openid lookup,
// user info, add_topic and upload_pic calls to graph.qq.com, sent as plain form HTTP on a
// background thread (a picture goes as a Base64 "picture" field), answering through b.f.
package com.tencent.tauth;

import android.os.Bundle;

import com.oppo.standin.FormHttp;
import com.tencent.tauth.b.f;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class e {
    static final String GRAPH = "http://graph.qq.com/";

    /** Looks up the openid of a token; success hands a com.tencent.tauth.a.a. */
    public static void a(final String token, final f cb) {
        Map<String, String> p = new LinkedHashMap<String, String>();
        p.put("access_token", token);
        call(GRAPH + "oauth2.0/me", "GET", p, cb, 0);
    }

    /** Reads the user's info; success hands a com.tencent.tauth.a.d with the nickname. */
    public static void a(String token, String appId, String openId, f cb) {
        call(GRAPH + "user/get_user_info", "GET", base(token, appId, openId, null), cb, 1);
    }

    /** add_topic (a text post); success hands the JSON answer. */
    public static void a(String token, String appId, String openId, Bundle params, f cb) {
        call(GRAPH + "shuoshuo/add_topic", "POST", base(token, appId, openId, params), cb, 2);
    }

    /** upload_pic (a picture post); success hands the JSON answer. */
    public static void b(String token, String appId, String openId, Bundle params, f cb) {
        call(GRAPH + "photo/upload_pic", "POST", base(token, appId, openId, params), cb, 2);
    }

    private static Map<String, String> base(String token, String appId, String openId, Bundle params) {
        Map<String, String> p = new LinkedHashMap<String, String>();
        p.put("access_token", token);
        p.put("oauth_consumer_key", appId);
        p.put("openid", openId);
        p.put("format", "json");
        if (params != null) {
            for (String key : params.keySet()) {
                Object v = params.get(key);
                p.put(key, v instanceof byte[] ? FormHttp.bytesBase64((byte[]) v) : String.valueOf(v));
            }
        }
        return p;
    }

    private static void call(final String url, final String method, final Map<String, String> p, final f cb, final int kind) {
        new Thread("tauth") {
            @Override
            public void run() {
                try {
                    Object[] r = FormHttp.request(url, method, p);
                    String body = (String) r[1];
                    if ((Integer) r[0] != 200) {
                        cb.a((Integer) r[0], body);
                    } else if (kind == 0) {
                        String json = body.substring(body.indexOf('{'), body.lastIndexOf('}') + 1);
                        cb.a(new com.tencent.tauth.a.a(new JSONObject(json).getString("openid")));
                    } else {
                        JSONObject o = new JSONObject(body);
                        if (o.optInt("ret", 0) != 0) {
                            cb.a(o.optInt("ret"), o.optString("msg"));
                        } else {
                            cb.a(kind == 1 ? new com.tencent.tauth.a.d(o.getString("nickname")) : o);
                        }
                    }
                } catch (Exception ex) {
                    cb.a(-1, ex.toString());
                }
            }
        }.start();
    }
}
