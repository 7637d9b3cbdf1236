/*
 * Builds and sends play statistics requests as GET query strings. buildUrl gives the base part
 * with the product id, the channel and its signature, the device uid and model, and the network
 * type. The static *Param helpers each return one name=value pair for callers to join. sendRequest
 * runs the GET on a given client, and sendInBackground does so on a new StatsSendThread, which
 * uses the static httpClient and context set when the single instance is created.
 */
package com.ixderex.mp3.android.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ixderex.mp3.android.utils.ChannelManager;
import com.ixderex.mp3.android.utils.HttpUtils;
import com.ixderex.mp3.android.utils.Mp3Logger;
import com.ixderex.mp3.android.utils.StringUtils;
import com.ixderex.mp3.android.utils.crypto.Signer;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Single shared instance, obtained through {@link #getInstance(Context)}.
 */
final class StatsReporter {
    private int lastState = -1;
    private DeviceInfo deviceInfo;

    private static final boolean debug = Mp3Logger.isLogEnabled();
    /**
     * Static and shared: StatsSendThread replaces this client with a new one before every send.
     */
    public static DefaultHttpClient httpClient;

    public static Context context;
    /**
     * Fixed product id, sent as pid=121 at the start of every url.
     */
    private int pid = 121;
    /**
     * Filled on the first buildUrl call and reused after that.
     */
    private String uid = "";
    private String deviceModel = "";
    public int statusCode = -1;
    private long startTime = -1;
    private long playTime = 0;
    private String cid = "";
    private String referer = "";
    private String platform = "";
    private String serviceVersion = "";
    private String channel = "";
    private String source = "";
    private static StatsReporter instance = null;

    /**
     * Stores the context in the static field and creates the device info and HTTP client once,
     * since only getInstance calls this.
     */
    private StatsReporter(Context ctx) {
        context = ctx;
        deviceInfo = new DeviceInfo(ctx);
        httpClient = HttpUtils.HttpClientFactory.createHttpClient(ctx);
    }

    /**
     * Creation is lazy and synchronized; only the context of the first call is used, and it is
     * kept in the static context field.
     */
    public synchronized static StatsReporter getInstance(Context context) {
        if (instance == null) {
            instance = new StatsReporter(context);
        }
        return instance;
    }

    /**
     * Returns false only when building or executing the request throws. Any HTTP status counts as sent. An
     * empty url returns true without a request. Only spaces are encoded, as %20.
     */
    public static boolean sendRequest(DefaultHttpClient httpClient, String url) {
        // Starts true, so an empty url counts as success.
        boolean ret = true;
        if (!StringUtils.isEmpty(url)) {
            HttpGet get;
            try {
                get = new HttpGet(url.replace(" ", "%20"));
            } catch (IllegalArgumentException e) {
                if (debug) Log.d("LogController", "+++Arg exception trying to build request for " + " : " + e);
                return false;
            }
            HttpResponse response = null;
            try {
                // The response is read only for its status code, which is logged when logging is
                // enabled.
                response = httpClient.execute(get);
                int statuscode = response.getStatusLine().getStatusCode();
                if (debug) Log.d("LogController", "+++sendUrl,statuscode:" + statuscode + ",url:" + url);
            } catch (IllegalArgumentException e) {
                if (debug) Log.d("LogController", "+++Arg exception trying to execute request for " + " : " + e);
                get.abort();
                ret = false;
            } catch (IOException e) {
                if (debug) Log.d("LogController", "IOException trying to execute request for " + e);
                get.abort();
                ret = false;
            } catch (Exception e) {
                if (debug) Log.d("LogController", "Exception trying to execute request for " + e);
                get.abort();
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Returns at once; the send result is not reported back.
     */
    public final void sendInBackground(String url) {
        StatsSendThread t = new StatsSendThread(this, url);
        t.start();
    }

    /**
     * Always returns action=play.
     */
    public static String getActionParam() {
        StringBuilder sb = new StringBuilder();
        sb.append("action");
        sb.append("=");
        sb.append("play");
        return sb.toString();
    }

    /**
     * Builds the base statistics url.
     */
    public final String buildUrl() {
        StringBuilder sb = new StringBuilder("http://nsclick.example/v.gif");
        sb.append("?");
        sb.append("pid=" + pid);
        sb.append("&");
        // mc is the channel and mcs is the Signer.sign result over that channel with a fixed key;
        // both are looked up through ChannelManager on each call.
        sb.append("type=2" + "&" + buildParam("mc", ChannelManager.getInstance(context).getChannel()) + "&" + buildParam("mcs", Signer.sign("SIGN_KEY_PLACEHOLDER", ChannelManager.getInstance(context).getChannel())));
        sb.append("&");
        sb.append(buildParam("mod", "android"));
        sb.append("&");

        // the uid is built once from the phone type and the device id
        if (StringUtils.isEmpty(this.uid)) {
            String typeName = deviceInfo.getPhoneTypeName();
            String id = deviceInfo.getDeviceId();
            StringBuilder sb1 = new StringBuilder();
            // Example: a GSM phone with id 123 gives uid [IMEI]123, while a phone type other than
            // GSM or CDMA gives the bare id.
            if (typeName.equalsIgnoreCase("GSM")) {
                sb1.append("[");
                sb1.append("IMEI");
                sb1.append("]");
            } else if (typeName.equalsIgnoreCase("CDMA")) {
                sb1.append("[");
                sb1.append("MEID");
                sb1.append("]");
            }
            sb1.append(id);
            this.uid = sb1.toString();
        }

        sb.append("uid=" + this.uid);
        sb.append("&");
        // The model is read once and cached for later calls.
        if (deviceModel == null || deviceModel.length() == 0) {
            deviceModel = DeviceInfo.getModel();
        }
        sb.append(buildParam("dm", deviceModel));
        sb.append("&");

        // ns is 2 for wifi, 1 for mobile, and 0 when there is no active network or it is any other
        // type.
        int type = 0;
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null) {
            if ("wifi".equalsIgnoreCase(info.getTypeName()))
                type = 2;
            else if ("mobile".equalsIgnoreCase(info.getTypeName()))
                type = 1;
        }
        sb.append("ns=" + type);
        // No value is URL-encoded here; sendRequest later encodes only spaces.
        return sb.toString();
    }

    /**
     * An empty param gives suid=, and any other value gives suid= followed by the value unchanged.
     */
    public static String suidParam(String param) {
        String valueStr = "";
        if (StringUtils.isEmpty(param)) {
            valueStr = buildParam("suid", "");
        } else {
            valueStr = buildParam("suid", param);
        }
        return valueStr;
    }

    /**
     * Same rule as suidParam: an empty param gives svs=.
     */
    public static String svsParam(String param) {
        String valueStr = "";
        if (StringUtils.isEmpty(param)) {
            valueStr = buildParam("svs", "");
        } else {
            valueStr = buildParam("svs", param);
        }
        return valueStr;
    }

    /**
     * Same rule as suidParam, under the singer name.
     */
    public static String singerParam(String param) {
        String valueStr = "";
        if (StringUtils.isEmpty(param)) {
            valueStr = buildParam("singer", "");
        } else {
            valueStr = buildParam("singer", param);
        }
        return valueStr;
    }

    /**
     * Same rule as suidParam, under the title name.
     */
    public static String titleParam(String param) {
        String valueStr = "";
        if (StringUtils.isEmpty(param)) {
            valueStr = buildParam("title", "");
        } else {
            valueStr = buildParam("title", param);
        }
        return valueStr;
    }

    /**
     * Same rule as suidParam, under the album name.
     */
    public static String albumParam(String param) {
        String valueStr = "";
        if (StringUtils.isEmpty(param)) {
            valueStr = buildParam("album", "");
        } else {
            valueStr = buildParam("album", param);
        }
        return valueStr;
    }

    /**
     * Same rule as suidParam, under the from name.
     */
    public static String fromParam(String param) {
        String valueStr = "";
        if (StringUtils.isEmpty(param)) {
            valueStr = buildParam("from", "");
        } else {
            valueStr = buildParam("from", param);
        }
        return valueStr;
    }

    /**
     * Same rule as suidParam, under the from2 name.
     */
    public static String from2Param(String param) {
        String valueStr = "";
        if (StringUtils.isEmpty(param)) {
            valueStr = buildParam("from2", "");
        } else {
            valueStr = buildParam("from2", param);
        }
        return valueStr;
    }

    /**
     * Is success
     */
    public static String successParam(boolean isSuccess) {

        // Example: true gives s=1 and false gives s=0.
        String valueStr = buildParam("s", isSuccess ? "1" : "0");
        return valueStr;
    }

    /**
     * Negative times give an empty value.
     */
    public static String startTimeParam(long time) {
        // Example: 1500 gives st=1500 and -1 gives st=.
        String valueStr = buildParam("st", time >= 0 ? Long.toString(time) : "");
        return valueStr;
    }

    /**
     * The time is clamped to 0..30 seconds.
     */
    public static String currentTimeParam(long time) {
        // Example: 45000 gives ct=30000 and -5 gives ct=0.
        if (time < 0) {
            time = 0;
        } else if (time > 30 * 1000l) {
            time = 30 * 1000l;
        }
        String valueStr = buildParam("ct", time + "");
        return valueStr;
    }

    public static String playTimeParam(long time) {
        if (debug) Log.d("LogController", "++++getPlayTime;" + time);
        // Unlike currentTimeParam, there is no clamping: any value, negative ones included, is
        // written as is.
        String valueStr = buildParam("pt", time + "");
        return valueStr;
    }

    /**
     * Non-positive times give an empty value.
     */
    public static String totalTimeParam(long time) {

        // Example: 240000 gives tt=240000, while 0 or -1 gives tt=.
        StringBuilder sb = new StringBuilder();
        sb.append("tt");
        sb.append("=");
        if (time > 0)
            sb.append(time);
        String valueStr = sb.toString();
        return valueStr;
    }

    private static String buildParam(String name, String value) {
        // Joins without encoding, so a value holding & or = would split into extra parameters in
        // the query.
        return name + "=" + value;
    }
}
