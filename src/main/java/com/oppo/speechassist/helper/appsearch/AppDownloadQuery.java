/*
 * Asks the remote catalog service for download details of one product. It builds a small XML
 * request holding the escaped product id and the device id, POSTs it as UTF-8, reads the whole
 * reply into memory, parses it with DOM and returns the download_info elements. A non-200 status,
 * or any exception while sending, reading or parsing, returns null, so callers must treat null as
 * failure. The method does blocking network I/O, which Android forbids on the main thread.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.oppo.speechassist.util.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public final class AppDownloadQuery {
    private static String statusUrl = "http://catalog.example/MobileAPI/GetDownloadStatus.ashx";

    public static NodeList queryDownloadInfo(String productId, Context context) {
        NodeList downloadNodeList;
        Logger.info("jdoe AppGetAddr", "getDownloadNodeList");

        // getDeviceId can return null on devices without telephony, so a fixed fifteen-digit value
        // is sent instead to keep the imei element filled.
        String imei = ((TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE))
                                .getDeviceId();
        if (imei == null) {
            Logger.error("jdoe AppGetAddr", "error: getAppAddr imei == null");
            imei = "000000000000000";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<request local_version=\"1\">");
        // Only the product id is escaped. A null id makes escapeXml return null, and string
        // concatenation then writes the text "null" into the element.
        sb.append("<p_id>" + escapeXml(productId) + "</p_id>");
        sb.append("<imei>" + imei + "</imei>");
        sb.append("<uid>0</uid>");
        sb.append("<source_code>1035</source_code>"); // 这个source代码是怎么得来的？
        sb.append("<position>2</position>");
        sb.append("</request>");

        Logger.info("jdoe AppGetAddr", "postDownloadData: " + sb);
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        BufferedReader br = null;
        try {
            // The body is encoded before connecting because Content-Length must be the UTF-8 byte
            // count, not the character count. For example, two Chinese characters take 6 bytes,
            // not 2.
            byte[] postData = sb.toString().getBytes("UTF-8");
            URL url = new URL(statusUrl);
            conn = (HttpURLConnection) url.openConnection();

            conn.setConnectTimeout(5000);
            conn.setDoOutput(true); // post 实现
            conn.setUseCaches(false); // Post 请求不能使用缓存
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Length", String.valueOf(postData.length));
            conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            dos = new DataOutputStream(conn.getOutputStream());
            dos.write(postData);
            dos.flush();

            Logger.info("jdoe AppGetAddr", "conn.getResponseCode(): " + conn.getResponseCode());
            // HttpURLConnection caches the status, so the second getResponseCode call does not
            // repeat the request. Anything other than 200 returns null before any body is read.
            if (conn.getResponseCode() == 200) {
                br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            }
            else {
                return null;
            }
            dos.close();

            String line = null;
            StringBuffer sb2 = new StringBuffer();
            // readLine strips line terminators, so the reply is rebuilt as one line. XML tags
            // survive this, but text that spanned lines is joined without a separator.
            while ((line = br.readLine()) != null) {
                sb2.append(line);
            }
            Logger.info("jdoe AppGetAddr", "downloadInfo: " + sb2.toString());
            // InputStreamReader uses the platform default charset, which is UTF-8 on Android, so
            // re-encoding the text as UTF-8 for the parser keeps its characters intact.
            InputStream inputStream = new ByteArrayInputStream(sb2.toString().getBytes("UTF-8"));
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            // the server response may not pull in external entities
            builder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            org.w3c.dom.Document document = builder.parse(inputStream);
            Element root = document.getDocumentElement();

            // getElementsByTagName searches all descendants of the root. When the reply contains
            // no download_info elements, the result is an empty list, not null.
            downloadNodeList = root.getElementsByTagName("download_info");
        }
        catch (Exception e) {
            Logger.error("jdoe AppGetAddr", "!!!error:  AppGetAddr exception");
            e.printStackTrace();
            return null;
        } finally {
            try {
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return downloadNodeList;
    }

    /**
     * & is replaced first so that the entities produced by the later replacements are not escaped
     * a second time. For example, "a<b&c" becomes "a&lt;b&amp;c".
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
