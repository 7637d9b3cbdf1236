/*
 * Sends one POST per call: the body goes as UTF-8 text/xml, with the Ext-System and Ext-USER
 * headers added only when the static fields are set, and the whole reply is read into an
 * UpgradeResponse. The header fields are static and shared by every instance, so they must be set
 * before a request for it to carry them. Both timeouts are 30 seconds, and the connection is
 * disconnected in finally, even when writing or reading throws.
 */
package com.oppo.upgrade.util.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import android.content.Context;

import com.oppo.upgrade.util.Util;

/**
 * Posts the XML requests of the upgrade check and the statistics line, with the Ext-System and
 * Ext-USER headers the host app set on CheckUpgrade.
 */
public class UpgradeHttpClient {
    public static String ExtSystem;
    public static String ExtUser;

    private final Context context;

    public UpgradeHttpClient(Context context) {
        this.context = context;
    }

    /** Returns the status and body of the reply; throws when the server cannot be reached. */
    public UpgradeResponse httpPost(String url, String body) throws IOException {
        HttpURLConnection conn = MyHttpClient.getUrlConnecttion(context, url);
        try {
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            // A null value leaves the header out entirely rather than sending it empty.
            if (ExtSystem != null) {
                conn.setRequestProperty("Ext-System", ExtSystem);
            }
            if (ExtUser != null) {
                conn.setRequestProperty("Ext-USER", ExtUser);
            }
            Util.debugMsg("post " + url + " " + body);
            OutputStream os = conn.getOutputStream();
            os.write(body.getBytes("UTF-8"));
            os.close();
            UpgradeResponse response = new UpgradeResponse();
            response.statusCode = conn.getResponseCode();
            // A status of 400 or above is read from the error stream, which may be null, and the
            // content is then "". A 500 reply with an error page still returns that page's text as
            // the content.
            InputStream in = response.statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bos.write(buf, 0, n);
                }
                in.close();
            }
            // The reply bytes are decoded as UTF-8 whatever charset the server declared.
            response.content = bos.toString("UTF-8");
            return response;
        } finally {
            conn.disconnect();
        }
    }
}
