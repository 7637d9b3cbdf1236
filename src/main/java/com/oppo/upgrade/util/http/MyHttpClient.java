/*
 * Opens an HttpURLConnection for the URL, routing it through an HTTP proxy when the platform
 * reports a default proxy host and a positive port, and going direct otherwise. The connection is
 * only created here; the caller configures and connects it.
 */
package com.oppo.upgrade.util.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import android.content.Context;

/** Opens connections through the system proxy when one is set. */
public class MyHttpClient {
    public static HttpURLConnection getUrlConnecttion(Context context, String url) throws IOException {
        String host = android.net.Proxy.getDefaultHost();
        int port = android.net.Proxy.getDefaultPort();
        if (host != null && port > 0) {
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
            return (HttpURLConnection) new URL(url).openConnection(proxy);
        }
        return (HttpURLConnection) new URL(url).openConnection();
    }
}
