/*
 * Searches the remote catalog for products that match a keyword. It builds an XML request
 * describing the device (OS release, SDK level, screen size and model) plus the escaped keyword,
 * POSTs it as UTF-8, parses the whole reply with DOM and returns the product elements. A non-200
 * status or any exception returns null, while an empty list means no matches. The method does
 * blocking network I/O, which Android forbids on the main thread.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public final class AppSearchQuery {
	private static String searchUrl = "http://catalog.example/MobileAPI/Search.ashx";

	public static NodeList searchProducts(String keywordName, Context context) {
		NodeList productNodeList;
		Logger.info("jdoe AppGetId", "getProductNodeList");

		String OSVersion = Build.VERSION.RELEASE;
        int platform = Build.VERSION.SDK_INT;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        String screenRes = "";
        // The longer side is always sent first, so orientation does not change the value. A
        // 1080x1920 screen gives "1920#1080" in both portrait and landscape.
        if (dm.heightPixels > dm.widthPixels)
            screenRes = dm.heightPixels + "#" + dm.widthPixels;
        else
            screenRes = dm.widthPixels + "#" + dm.heightPixels;
        String mobileName = Build.MODEL;
		StringBuilder sb = new StringBuilder();
		// The request asks for five results starting at position 0. Only the keyword is escaped;
		// the OS release and model are inserted as they are.
		sb.append("<request local_version=\"1\">");
		sb.append("<uid>0</uid>");
		sb.append("<size>5</size>");
		sb.append("<start_position>0</start_position>");
		sb.append("<os_version>" + OSVersion + "</os_version>");
		sb.append("<platform>" + platform + "</platform>");
		sb.append("<theme_version>0</theme_version>");
		sb.append("<system_type>0</system_type>");
		sb.append("<screen_size>" + screenRes + "</screen_size>");
		sb.append("<mobile_name>" + mobileName + "</mobile_name>");
		sb.append("<type>1</type>");
		sb.append("<keyword>" + escapeXml(keywordName) + "</keyword>");
		sb.append("</request>");

		Logger.info("jdoe AppGetId", "postProductData: " + sb);
		HttpURLConnection conn = null;
		DataOutputStream dos = null;
		BufferedReader br = null;
		try {
			// Content-Length uses the encoded byte count, and each Chinese character in a keyword
			// takes three UTF-8 bytes.
			byte[] postData = sb.toString().getBytes("UTF-8");
			URL url = new URL(searchUrl);
			conn = (HttpURLConnection) url.openConnection();

			conn.setConnectTimeout(5000);
			conn.setDoOutput(true); // post 实现
			conn.setUseCaches(false); // Post 请求不能使用缓存
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Length", String
					.valueOf(postData.length));
			conn.setRequestProperty("Content-Type",
					"text/xml; charset=UTF-8");
			dos = new DataOutputStream(conn.getOutputStream());
			dos.write(postData);
			dos.flush();

			Logger.info("jdoe AppGetId", "conn.getResponseCode(): "
					+ conn.getResponseCode());
			// Any status other than 200 returns null before the body is read, and the finally
			// block still disconnects.
			if (conn.getResponseCode() == 200) {
                br = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
			} else {
				return null;
			}
			dos.close();

			String line = null;
			StringBuffer sb2 = new StringBuffer();
			// readLine drops line breaks, so the reply is parsed as a single line.
			while ((line = br.readLine()) != null) {
				sb2.append(line);
			}

			String productInfo = sb2.toString();
			Logger.info("jdoe AppGetId", "productInfo: " + productInfo);
			InputStream is = new ByteArrayInputStream(sb2.toString().getBytes("UTF-8"));
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			// the server response may not pull in external entities
			builder.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document dom = builder.parse(is);
			Element root = dom.getDocumentElement();

			// Product elements are matched at any depth. The document is already fully parsed in
			// memory, so the list stays usable after the connection closes.
			productNodeList = root.getElementsByTagName("product");
        } catch (Exception e) {
            Logger.error("jdoe AppGetId", "!!!error:  AppGetId exception");
            e.printStackTrace();
            return null;
        } finally {
            try {
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (dos != null) dos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) conn.disconnect();
        }
		return productNodeList;
	}

	/**
	 * & is replaced first so the new entities are not escaped again; for example, "x<y&z" becomes
	 * "x&lt;y&amp;z".
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
