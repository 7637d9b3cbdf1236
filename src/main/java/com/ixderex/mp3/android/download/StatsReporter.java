/*
 * Builds and sends download-usage report URLs. One instance, made on the first getInstance call,
 * stores the context and an HTTP client in static fields that the static helpers and UrlSendThread
 * read. For that reason getInstance must run before getBaseParams, buildUrl or reportAsync.
 * buildUrl assembles the common query: product id, channel with its signature, platform, device
 * id, model and network type. The xxxParam helpers each return one key=value piece for callers to
 * join, and reportAsync sends a finished URL on a new thread.
 */
package com.ixderex.mp3.android.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.ixderex.mp3.android.utils.ChannelManager;
import com.ixderex.mp3.android.utils.Mp3Logger;
import com.ixderex.mp3.android.utils.StringUtils;
import com.ixderex.mp3.android.utils.crypto.Signer;
import com.ixderex.mp3.android.utils.HttpClientFactory;

import java.io.IOException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 音乐盒下载业务使用收集类
 */
final class StatsReporter {

    /**
     * Read once when the class loads, so later changes to the logging switch are not seen here.
     */
    private static final boolean debugEnabled = Mp3Logger.isLogEnabled();
    private static final String TAG = "LogController";
    private static final String PREFIX = "http://nsclick.example/v.gif?";
    /**
     * Static and set by the constructor; getBaseParams and buildUrl read it, so both need
     * getInstance to have run.
     */
    static Context context;
    /**
     * Set by the constructor and replaced by UrlSendThread before each send.
     */
    static DefaultHttpClient httpClient;
    private static StatsReporter instance;

    private int lastNetType = -1;
    /**
     * Sent as pid=121 by getPid.
     */
    private int pid = 121;
    private String uid = "";//设备号，固定数值,前面加IMEI或者MEID
    private String model = "";//手机硬件型号

    public int sourceType = -1;//数据来源类型
    private long startTime = -1;//播放开始时间
    private long duration = 0;//播放时长
    private String songId = "";//播放曲目ID
    private String songName = "";//播放曲目名称
    private String singer = "";//播放曲目歌手
    private String album = "";//播放曲目专辑
    private String from = "";//播放曲目来自哪个歌单
    private String from2 = "";//播放曲目来自哪个模块

    private TelephonyHelper phoneInfo;

    /**
     * Only the context passed on the first getInstance call is kept; arguments to later calls are
     * ignored.
     */
    private StatsReporter(Context mContext) {
        context = mContext;

        phoneInfo = new TelephonyHelper(mContext);
        httpClient = HttpClientFactory.create(mContext);
    }

    /**
     * Synchronized so that callers on several threads still share a single instance.
     */
    public static synchronized StatsReporter getInstance(Context mContext) {
        if (instance == null) {
            instance = new StatsReporter(mContext);
        }
        return instance;
    }

    /**
     * Returns true for any HTTP status, even 404 or 500, and for an empty URL, where no request is
     * made; it returns false only when execute throws, after aborting the request.
     */
    public static boolean sendUrl(DefaultHttpClient httpClient, String url) {
        boolean success = true;
        if (!StringUtils.isEmpty(url)) {
            // The URL goes to HttpGet as is, so spaces are turned into %20 first.
            HttpGet httpGet = new HttpGet(url.replace(" ", "%20"));
            int status = -1;
            try {
                status = httpClient.execute(httpGet).getStatusLine().getStatusCode();
                if (debugEnabled) {
                    Log.d(TAG, "+++sendUrl,statuscode:" + status + ",url:" + url);
                }
            } catch (IllegalArgumentException e) {
                if (debugEnabled) {
                    Log.d(TAG, "+++Arg exception trying to execute request for  : " + e);
                }
                // Aborting keeps a failed request from holding its connection.
                httpGet.abort();
                success = false;
            } catch (IOException e) {
                if (debugEnabled) {
                    Log.d(TAG, "IOException trying to execute request for " + e);
                }
                httpGet.abort();
                success = false;
            } catch (Exception e) {
                if (debugEnabled) {
                    Log.d(TAG, "Exception trying to execute request for " + e);
                }
                httpGet.abort();
                success = false;
            }
        }

        return success;
    }

    /**
     * 数据上报
     *
     * @param uri
     */
    public final void reportAsync(String uri) {
        // Each call starts a new thread and returns at once; the send result never reaches the
        // caller.
        new UrlSendThread(this, uri).start();
    }

    /**
     * 常用参数获取
     */
    public static String getActionParam() {
        // Always yields "action=dl".
        return new StringBuilder().append("action").append("=").append("dl")
                .toString();
    }

    /**
     * The result has the shape PREFIX + "pid=121&type=2&mc=…&mcs=…&mod=android&uid=…&dm=…&ns=N",
     * with ns last and no trailing "&".
     */
    public final String buildUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(PREFIX);
        builder.append(getPid());
        builder.append("&");

        builder.append(getBaseParams());
        builder.append("&");
        builder.append(keyValue("mod", "android"));
        builder.append("&");
        builder.append(getUid());
        builder.append("&");

        // The model is looked up once and cached in the field; an empty Build.MODEL is reported as
        // "NULL".
        if (model == null || model.length() == 0) {
            this.model = Build.MODEL;
            if (model == null || model.length() == 0) {
                this.model = "NULL";
            }
        }
        builder.append(keyValue("dm", model));
        builder.append("&");

        /* 0: none or other, 1: mobile, 2: wifi */
        int type = 0;
        // Network type is read on every call: a wifi type name gives ns=2, mobile gives ns=1, and
        // no active network or any other type gives ns=0.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if ("wifi".equalsIgnoreCase(networkInfo.getTypeName())) {
                type = 2;
            } else if ("mobile".equalsIgnoreCase(networkInfo.getTypeName())) {
                type = 1;
            }
        }

        builder.append("ns" + "=" + type);
        return builder.toString();
    }

    /**
     * Computed once and cached in uid. Phone type 1 (GSM) prefixes "[IMEI]", 2 (CDMA) prefixes
     * "[MEID]", and any other type adds no prefix; a missing device id becomes "NULL". For
     * example, GSM with id 123 gives uid=[IMEI]123. The value is not URL-encoded.
     */
    public final String getUid() {
        if (StringUtils.isEmpty(uid)) {
            String phoneType = "NULL";
            if ((phoneInfo.telephony.getPhoneType() == 1)) {
                phoneType = "GSM";
            } else if (phoneInfo.telephony.getPhoneType() == 2) {
                phoneType = "CDMA";
            }

            String imei = this.phoneInfo.telephony.getDeviceId();
            if (imei == null || imei.length() == 0) {
                imei = "NULL";
            }
            StringBuilder sb = new StringBuilder();
            if (phoneType.equalsIgnoreCase("GSM")) {
                sb.append("[");
                sb.append("IMEI");
                sb.append("]");
            } else if (phoneType.equalsIgnoreCase
                    ("CDMA")) {
                sb.append("[");
                sb.append("MEID");
                sb.append("]");
            }
            sb.append(imei);
            this.uid = sb.toString();
        }

        return "uid=" + this.uid;
    }

    public final String getPid() {
        return "pid=" + this.pid;
    }

    /**
     * 获取所有请求中都要有的基本参数
     */
    public static String getBaseParams() {
        // Static, but it reads the static context, so getInstance must have been called first. The
        // channel is sent both as mc and signed as mcs, and both values are encoded by keyValue.
        String param = "type=2";

        String mc = ChannelManager.getInstance(context).getChannel();
        String mcs = Signer.sign("SIGN_KEY_PLACEHOLDER", ChannelManager.getInstance(context).getChannel());
        param += "&" + keyValue("mc", mc);
        param += "&" + keyValue("mcs", mcs);

        return param;
    }

    public static String getModParam() {
        return keyValue("mod", "android");
    }

    /**
     * These helpers all follow one pattern: a null or empty argument yields just "key=", and
     * anything else is encoded by keyValue.
     */
    public static String suidParam(String suid) {
        return StringUtils.isEmpty(suid) ? keyValue("suid", "")
                : keyValue("suid", suid);
    }

    public static String svsParam(String versionId) {
        return StringUtils.isEmpty(versionId) ? keyValue("svs", "")
                : keyValue("svs", versionId);
    }

    public static String singerParam(String singer) {
        return StringUtils.isEmpty(singer) ? keyValue("singer", "")
                : keyValue("singer", singer);
    }

    public static String titleParam(String title) {
        return StringUtils.isEmpty(title) ? keyValue("title", "")
                :
                keyValue("title", title);
    }

    public static String albumParam(String album) {
        return StringUtils.isEmpty(album) ? keyValue("album", "")
                :
                keyValue("album", album);
    }

    public static String ptParam(long pt) {
        return keyValue("pt", String.valueOf(pt));
    }

    public static String fromParam(String from) {
        return StringUtils.isEmpty(from) ? keyValue("from", "")
                : keyValue("from", from);
    }

    public static String from2Param(String from2) {
        return StringUtils.isEmpty(from2) ? keyValue("from2", "")
                : keyValue("from2", from2);
    }

    /**
     * Yields "s=1" when there is an end event and "s=0" otherwise.
     */
    public static String sParam(boolean hasEndEvent) {
        String value = hasEndEvent ? "1" : "0";
        return keyValue("s", value);
    }

    /**
     * Negative times give an empty value, e.g. -1 gives "st=" and 1500 gives "st=1500".
     */
    public static String stParam(long st) {
        String value = (st < 0 ? "" : Long.toString(st));
        return keyValue("st", value);
    }

    /**
     * Clamps to the range 0 to 30000, e.g. -5 gives "ct=0" and 45000 gives "ct=30000".
     */
    public static String ctParam(long ct) {
        String value = "";
        if (ct < 0) {
            ct = 0;
        } else if (ct > 30000) {
            ct = 30000;
        }
        value = ct + "";
        return keyValue("ct", value);
    }

    /**
     * Only positive durations are written, so 0 or less gives "tt="; the value is not passed
     * through keyValue.
     */
    public static String ttParam(long duration) {
        StringBuilder builder = new StringBuilder();
        builder.append("tt");
        builder.append("=");
        if (duration > 0) {
            builder.append(duration);
        }

        return builder.toString();
    }

    /**
     * Unlike fromParam, the value is appended unencoded, e.g. "a b" gives "from=a b", whose space
     * sendUrl later turns into %20.
     */
    public static String fromSimpleParam(String value) {
        StringBuilder builder = new StringBuilder();
        builder.append("from");
        builder.append("=");
        if (!StringUtils.isEmpty(value)) {
            builder.append(value);
        }

        return builder.toString();
    }

    /**
     * Values are URL encoded before joining, with spaces encoded as %20.
     */
    private static String keyValue(String key, String value) {
        return key + "=" + Uri.encode(value);
    }

}
