package com.ixderex.mp3.android.utils;

import android.content.Context;

import com.ixderex.mp3.android.utils.network.exception.ParseException2;
import com.ixderex.mp3.android.utils.network.exception.RequestException;
import com.ixderex.mp3.android.utils.network.exception.ServerException;
import com.ixderex.mp3.android.utils.xml.parser.ParseResult;
import com.ixderex.mp3.android.utils.xml.parser.XmlParserBase;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParserException;

/**
 * HTTP access of the online client: the client factory and the request helper that turns a reply
 * into a parsed result.
 */
public class HttpUtils {

    public static final HttpUtils INSTANCE = new HttpUtils();

    static final int CONNECT_TIMEOUT = 20000;
    static final int SOCKET_TIMEOUT = 30000;

    public DefaultHttpClient createHttpClient(Context context) {
        return HttpClientFactory.createHttpClient();
    }

    public static class HttpClientFactory {

        /**
         * A client with timeouts, safe for use from several threads. The HTTP proxy set in the
         * system properties http.proxyHost / http.proxyPort, if any, carries every request.
         */
        public static DefaultHttpClient createHttpClient() {
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
            String proxyHost = System.getProperty("http.proxyHost");
            if (!StringUtils.isEmpty(proxyHost)) {
                int port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
                params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxyHost, port));
            }
            return new DefaultHttpClient(new PoolingClientConnectionManager(), params);
        }

        public static DefaultHttpClient getHttpClient(Context context) {
            return createHttpClient();
        }
    }

    public static class HttpHelper {
        private final DefaultHttpClient client;
        private final String tag;

        public HttpHelper(DefaultHttpClient client, String tag) {
            this.client = client;
            this.tag = tag;
        }

        public HttpGet createGet(String url) {
            return new HttpGet(url);
        }

        /**
         * Sends the request and parses the reply body, read in the given charset.
         *
         * @throws RequestException no network, or the request failed
         * @throws ServerException  a status other than 200
         * @throws ParseException2  the body is not the XML the parser reads
         */
        public ParseResult execute(Context context, HttpGet request, XmlParserBase parser, String charset)
                throws RequestException, ParseException2, ServerException, IOException {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                throw new RequestException("network unavailable");
            }
            HttpResponse response;
            String body;
            try {
                response = client.execute(request);
                int status = response.getStatusLine().getStatusCode();
                body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), charset);
                if (status != 200) {
                    throw new ServerException("status " + status + " for " + request.getURI());
                }
            } catch (IOException e) {
                request.abort();
                throw new RequestException("request failed: " + request.getURI(), e);
            }
            try {
                return parser.parse(new StringReader(body));
            } catch (XmlPullParserException e) {
                throw new ParseException2("bad reply from " + request.getURI(), e);
            }
        }
    }
}
