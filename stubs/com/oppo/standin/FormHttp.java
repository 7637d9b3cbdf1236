// Plain form-encoded HTTP for the blog SDK stand-ins (com.weibo.net, com.tencent.tauth,
// com.renren.api.connect.android); the real SDKs carry their own HTTP code.
package com.oppo.standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Map;

public final class FormHttp {

    private FormHttp() {
    }

    /** Sends params as a query (GET) or form body (POST); returns {status, body}. */
    public static Object[] request(String url, String method, Map<String, String> params) throws IOException {
        StringBuilder q = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (q.length() > 0) {
                q.append('&');
            }
            q.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        boolean post = "POST".equals(method);
        HttpURLConnection c = (HttpURLConnection) new URL(post ? url : url + "?" + q).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        c.setRequestMethod(method);
        if (post) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = c.getOutputStream();
            os.write(q.toString().getBytes("UTF-8"));
            os.close();
        }
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        String body = in == null ? "" : new String(readAll(in), "UTF-8");
        c.disconnect();
        return new Object[] {status, body};
    }

    /** A picture file as Base64, the way the stand-ins carry it in a form field. */
    public static String fileBase64(String path) throws IOException {
        return Base64.getEncoder().encodeToString(readAll(new FileInputStream(new File(path))));
    }

    public static String bytesBase64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1;) {
            bos.write(buf, 0, n);
        }
        in.close();
        return bos.toByteArray();
    }
}
