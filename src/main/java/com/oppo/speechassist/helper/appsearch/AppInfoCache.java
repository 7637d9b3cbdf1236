/*
 * Static per-name cache of search result nodes. loadAppNodes queries AppSearchQuery.searchProducts
 * and stores the node list under the given name. The getters read one attribute from the first
 * node of that stored list. They return null if no successful load has stored a list for that
 * name.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class AppInfoCache {
	private static Map nodeCache = new HashMap();

	/**
	 * Returns -1 when the search gives null, -2 when it finds no nodes, and 0 after caching. Only
	 * the 0 case writes to the cache, so an earlier list stored for the same name survives a
	 * failed reload.
	 */
	public static int loadAppNodes(String appName, Context context) {
		int flag;

		NodeList nodeList = AppSearchQuery.searchProducts(appName, context);

		if (nodeList == null) {
			flag = -1;
		} else if (nodeList.getLength() == 0) {
			flag = -2;
		} else {
			nodeCache.put(appName, nodeList);
			flag = 0;
		}

		return flag;
	}

	public static String getAppName(String appName) {
		String name = null;
		NodeList nodeList = (NodeList) nodeCache.get(appName);

		if (nodeList != null && nodeList.getLength() != 0) {
			// The first node is treated as the best result; any other nodes are ignored by every
			// getter.
			Element element = (Element) nodeList.item(0);
			name = element.getAttribute("name");
		}

		return name;
	}

	public static String getPackageId(String appName) {
		String packageId = null;
		NodeList nodeList = (NodeList) nodeCache.get(appName);

		if (nodeList != null && nodeList.getLength() != 0) {
			Element element = (Element) nodeList.item(0);
			packageId = element.getAttribute("p_id");
		}

		return packageId;
	}

	public static String getIconUrl(String appName) {
		String iconUrl = null;
		NodeList nodeList = (NodeList) nodeCache.get(appName);

		if (nodeList != null && nodeList.getLength() != 0) {
			Element element = (Element) nodeList.item(0);
			iconUrl = element.getAttribute("icon_url");
		}

		return iconUrl;
	}

	/**
	 * Parses the app_size attribute with Long.parseLong; an empty or non-numeric attribute makes
	 * it throw NumberFormatException.
	 */
	public static Long getAppSize(String appName) {
		Long size = null;
		NodeList nodeList = (NodeList) nodeCache.get(appName);

		if (nodeList != null && nodeList.getLength() != 0) {
			Element element = (Element) nodeList.item(0);
			String sizeSting = element.getAttribute("app_size");
			size = Long.parseLong(sizeSting);
		}

		return size;
	}

}
