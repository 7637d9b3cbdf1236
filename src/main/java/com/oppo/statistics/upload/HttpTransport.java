/*
 * Builds an Apache HttpClient for each request and posts a statistics body to the URL that
 * UrlConfig gives for the request type. It also reads a response entity into bytes or into a
 * string. sendRequest stores the client and request it creates in fields, so each call replaces
 * those left by the previous call. Type 0 bodies are gzip-compressed and sent without extra
 * headers. Every other type is sent as uncompressed UTF-8 text carrying the ext system and user
 * headers.
 */
package com.oppo.statistics.upload;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;

import com.oppo.statistics.config.ExtInfo;
import com.oppo.statistics.config.UrlConfig;
import com.oppo.statistics.storage.ConvertUtils;
import com.oppo.statistics.storage.GzipUtils;
import com.oppo.statistics.storage.StatisticsLogger;
import com.oppo.statistics.time.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Sends statistics data to the server over HTTP.
 */
public class HttpTransport {
    private Context mContext;
    private HttpClient client;
    private HttpUriRequest request;

    public HttpTransport(Context context) {
        mContext = context;
    }

    /**
     * Only the plain http scheme on port 80 is registered with the connection manager. When a
     * network is available and the platform reports a default proxy host, that host and port
     * become the default proxy route; otherwise connections go direct.
     */
    public DefaultHttpClient createHttpClient() {
        SchemeRegistry supportedSchemes = new SchemeRegistry();
        SocketFactory sf = PlainSocketFactory.getSocketFactory();
        supportedSchemes.register(new Scheme("http", sf, 80));
        HttpParams params = new BasicHttpParams();
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            String proxyHost = Proxy.getDefaultHost();
            int proxyPort = Proxy.getDefaultPort();
            if (proxyHost != null) {
                HttpHost proxy = new HttpHost(proxyHost, proxyPort);
                params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
        }
        // Expect: 100-continue is turned off, so the body is sent with the headers without waiting
        // for an interim reply.
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        HttpProtocolParams.setUseExpectContinue(params, false);
        // 30000 ms bounds both connecting and each wait on a socket read, so a server that goes
        // silent fails the call after 30 seconds.
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params,
                supportedSchemes);
        return new DefaultHttpClient(manager, params);
    }

    /**
     * Reads the entity's stream fully into memory and returns the whole body. On any exception it
     * returns null and drops any partial data. The stream is closed in finally either way.
     */
    public byte[] toBytes(HttpEntity entity) {
        byte[] response = null;
        InputStream is = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];
            is = entity.getContent();
            int len = 0;
            // len starts at 0, so the first pass writes nothing; each later pass writes the bytes
            // from the previous read. For example, a 3000-byte body is read as 2048, then 952,
            // then -1, which ends the loop.
            while (len != -1) {
                baos.write(buf, 0, len);
                len = is.read(buf);
            }
            response = baos.toByteArray();
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return response;
    }

    String entityToString(HttpEntity entity) {
        // toBytes gives null when reading fails, and that null goes straight to ConvertUtils.
        return ConvertUtils.bytesToString(toBytes(entity));
    }


    /**
     * Creates a new client on every call and returns the raw response without checking its status.
     * An IOException from execute goes to the caller.
     */
    public HttpResponse sendRequest(int type, String body) throws IOException {
        client = createHttpClient();

        StatisticsLogger.logInfo("NearMeStatistics", "Url: " + UrlConfig.getUrl(mContext, type));
        StatisticsLogger.logInfo("NearMeStatistics", "send: " + body);

        // A null or empty body sends a POST with no entity at all.
        boolean hasBody = !TextUtils.isEmpty(body);
        //send json data or xml data.
        request = new HttpPost(UrlConfig.getUrl(mContext, type));
        // The ext headers are added for every type except 0.
        if (type != 0) {
            request.addHeader(ExtInfo.getExtSystemTag(), ExtInfo.getExtSystem(mContext));
            request.addHeader(ExtInfo.getExtUserTag(), ExtInfo.getExtUser(mContext));

            StatisticsLogger.logInfo("NearMeStatistics", ExtInfo.getExtSystemTag() + ":" + ExtInfo.getExtSystem(mContext));
            StatisticsLogger.logInfo("NearMeStatistics", ExtInfo.getExtUserTag() + ":" + ExtInfo.getExtUser(mContext));
        }
        if (hasBody) {
            HttpPost sendEntity = (HttpPost) request;
            if (type != 0) {
                //Send uncompressed data.
                StringEntity entity = new StringEntity(body, HTTP.UTF_8);
                entity.setContentType("text/xml; charset=UTF-8");
                sendEntity.setEntity(entity);
            } else {
                //Send Gzip data.
                ByteArrayEntity entity = new ByteArrayEntity(GzipUtils.compress(body));
                entity.setContentEncoding("gzip");
                entity.setContentType("text/xml; charset=UTF-8");
                sendEntity.setEntity(entity);
            }
        }
        return client.execute(request);
    }
}
