/*
 * Collects the upgrade SDK's helpers: device facts sent with a check (screen, locale, IMEI), the
 * APK download location built from PrefUtil's app directory and the package name, elapsed-time
 * checks against timestamps PrefUtil stores, DOM reading of server XML, a free-space check and a
 * file MD5. The package name prefers DownloadConfig.PACKAGE_NAME, so that field must be assigned
 * before any path is derived if the host wants an override. Most helpers catch every exception and
 * return a neutral value (0, "0", "", null, false or Integer.MAX_VALUE) instead of throwing, so
 * callers must treat those values as "unknown".
 */
package com.oppo.upgrade.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

/**
 * Helpers of the upgrade SDK: package name for the prefs keys, device facts sent with the check,
 * download paths, XML reading of the server replies, remind intervals and MD5.
 */
public class Util {
    /**
     * Gates debugMsg: while false, every debug line is dropped, including the bad-XML and
     * missing-meta-data notes.
     */
    public static boolean debug = false;

    private static final String TAG = "Upgrade";

    /** Free space the download needs at least (10 MB). */
    private static final long MIN_FREE_SPACE = 10L * 1024 * 1024;

    public static void debugMsg(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    /**
     * A non-null DownloadConfig.PACKAGE_NAME wins over the context's own package, so the APK file
     * name follows it.
     */
    public static String getPackageName(Context context) {
        if (DownloadConfig.PACKAGE_NAME != null) {
            return DownloadConfig.PACKAGE_NAME;
        }
        return context.getPackageName();
    }

    /**
     * Null becomes "" so callers can concatenate without a check; surrounding whitespace is
     * dropped, so " x " gives "x".
     */
    public static String getRightProduct(String product) {
        return product == null ? "" : product.trim();
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first, then height, as the display reports them; a 1080 by 1920 display
        // gives "1080*1920".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** e.g. zh_CN */
    public static String getSystemLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /** e.g. zh-CN */
    public static String getSystemLanguage2() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getDownloadDir(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + PrefUtil.getAppDir(context);
    }

    public static String getDownloadPath(Context context) {
        // The APK is named after getPackageName, so an override in DownloadConfig changes the file
        // name too.
        return getDownloadDir(context) + File.separator + getPackageName(context) + ".apk";
    }

    /** Seconds since the last upgrade notice, 0 when none was given. */
    public static int getTimeInterval(Context context) {
        String last = PrefUtil.getLastNoticeTime(context);
        if (last == null) {
            return 0;
        }
        try {
            // The stored value must match yyyyMMddHHmmss in the default time zone; text that fails
            // to parse counts as no notice and gives 0. A notice stored one hour ago gives 3600.
            Date date = new SimpleDateFormat("yyyyMMddHHmmss").parse(last);
            return (int) ((System.currentTimeMillis() - date.getTime()) / 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Days since the upgrade dialog was last shown; large when it never was. */
    public static int getRemindInervalDay(Context context) {
        String last = PrefUtil.getLastShowDialogDay(context);
        if (last == null) {
            // With no record the largest int is returned, so it is at least as large as any day
            // interval it is compared with.
            return Integer.MAX_VALUE;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // Formatting and reparsing today cuts the current time to local midnight, so whole
            // calendar days are counted: shown yesterday at any hour gives 1, shown earlier today
            // gives 0.
            long today = format.parse(format.format(new Date())).getTime();
            return (int) ((today - format.parse(last).getTime()) / (24L * 3600 * 1000));
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }

    /** The document element of the reply, or null when it is no XML. */
    public static Element parseXmlStr(String xml) {
        try {
            // The string is parsed as UTF-8 bytes; any failure, including a null argument failing
            // on getBytes, returns null.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
        } catch (Exception e) {
            debugMsg("bad xml: " + xml);
            return null;
        }
    }

    /** The node itself when it has the name, else its first child element of that name. */
    public static Node getChildNode(Node node, String name) {
        if (node == null) {
            return null;
        }
        // A node that already carries the name is returned itself, so callers can pass either the
        // parent or the wanted element.
        if (name.equals(node.getNodeName())) {
            return node;
        }
        // Only direct children are searched, never deeper descendants; text and comment children
        // are skipped by the node type check.
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName())) {
                return child;
            }
        }
        return null;
    }

    public static String getAttributeValue(Node node, String name) {
        // Only element nodes carry an attribute map; other node types give null here, and so does
        // a missing attribute.
        if (node == null || node.getAttributes() == null) {
            return null;
        }
        Node attr = node.getAttributes().getNamedItem(name);
        return attr == null ? null : attr.getNodeValue();
    }

    public static int parseInt(String value) {
        try {
            // Trimming first makes " 3 " give 3; null, empty or non-numeric text gives 0, which
            // cannot be told apart from a real 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean hasEnoughMusicSpace() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Free space must be strictly greater than the limit, so exactly 10 MB free fails; any
            // failure to read the storage reports false.
            return stat.getAvailableBytes() > MIN_FREE_SPACE;
        } catch (Exception e) {
            return false;
        }
    }

    public static void shortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** Lower-case hex MD5 of the file, "" when it cannot be read. */
    public static String getMD5(File file) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The file is read in 8 KB chunks, so memory use stays the same for a large APK.
            InputStream in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            in.close();
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Masking with 0xff turns the signed byte into 0..255 so it prints as two hex
                // digits (-1 becomes "ff"); MD5's 16 bytes always give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // An empty result cannot equal any 32-character digest it is compared with.
            return "";
        }
    }

    /** "0" when the id cannot be read (no READ_PHONE_STATE or no phone). */
    public static String getIMEI(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "0" : imei;
        } catch (Exception e) {
            return "0";
        }
    }
}
