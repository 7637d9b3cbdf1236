/*
 * Finds installed launcher apps whose labels match a spoken name, and starts apps. Each search
 * method first rebuilds appInfos from the package manager, then compares normalized, lower-cased
 * names. The three searches differ only in how loose a match they accept. The open methods take or
 * build an intent, add launch flags, call acquireWakeLock and start the activity, reporting the
 * outcome as a boolean.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.oppo.speechassist.util.AssistUtils;
import com.oppo.speechassist.util.CharReplacer;
import com.oppo.speechassist.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class AppSearcher {
	private final Context context;
	private final PackageManager packageManager;
	/**
	 * Rebuilt by every search call; shared by all methods of this instance.
	 */
	private final ArrayList appInfos;

	public AppSearcher(Context context) {
		this.context = context;
		packageManager = context.getPackageManager();
		appInfos = new ArrayList();
	}

	/**
	 * Exact matches win; only when there are none does it return the looser list. For example,
	 * query "mail" with labels "Mail" and "Gmail" returns only [Mail]. With "Gmail" and "Email"
	 * and no exact label it returns both. An empty query is contained in every label.
	 */
	public final ArrayList searchApp2(String appName) {
		Logger.info("lmorel AppSearch", "searchApp(String appName)");
		ArrayList appList = new ArrayList();
		ArrayList similarAppList = new ArrayList();

		addAppToList2();
		Logger.debug("lmorel AppSearch", "mAppInfor.size(): " + appInfos.size());

		appName = normalizeName(appName);
		String appLower = appName.toLowerCase();

		for (int i = 0; i < appInfos.size(); i++) {
			String label = normalizeName(((AppInfo) appInfos.get(i)).label);
			label = label.toLowerCase();

			if (label.equals(appLower)) {
				appList.add(appInfos.get(i));
			}

			// The reverse test also accepts a label contained in the query, so a short label
			// matches a longer spoken phrase that includes it.
			if (label.contains(appLower) || appLower.contains(label)) {
				similarAppList.add(appInfos.get(i));
			}
		}

		ArrayList appList2;

		if (appList.size() != 0) {
			appList2 = appList;
		} else {
			appList2 = similarAppList;
		}

		return appList2;
	}

	/**
	 * Like searchApp2, but the fallback only accepts labels that contain the query. A longer
	 * spoken phrase therefore no longer matches a short label inside it.
	 */
	public final ArrayList exactSearchApp2(String appName) {
		Logger.info("lmorel AppSearch", "exactSearchApp(String appName)");
		ArrayList appList = new ArrayList();
		ArrayList similarAppList = new ArrayList();

		addAppToList2();
		Logger.debug("lmorel AppSearch", "mAppInfor.size(): " + appInfos.size());

		appName = normalizeName(appName);
		String appLower = appName.toLowerCase();

		for (int i = 0; i < appInfos.size(); i++) {
			String label = normalizeName(((AppInfo) appInfos.get(i)).label);
			label = label.toLowerCase();

			if (label.equals(appLower)) {
				appList.add(appInfos.get(i));
			}

			if (label.contains(appLower)) {
				similarAppList.add(appInfos.get(i));
			}
		}

		return appList.size() != 0 ? appList : similarAppList;
	}

	/**
	 * Returns only labels equal to the normalized, lower-cased query; the list is empty, not null,
	 * when none match.
	 */
	public final ArrayList fullyMatchSearchApp2(String appName) {
		Logger.info("lmorel AppSearch", "fullyMatchSearchApp(String appName)");
		ArrayList appList = new ArrayList();

		addAppToList2();
		Logger.debug("lmorel AppSearch", "mAppInfor.size(): " + appInfos.size());

		appName = normalizeName(appName);
		appName = appName.toLowerCase();

		for (int i = 0; i < appInfos.size(); i++) {
			String label = normalizeName(((AppInfo) appInfos.get(i)).label);
			label = label.toLowerCase();

			if (label.equals(appName)) {
				appList.add(appInfos.get(i));
			}
		}

		return appList;
	}

	public final boolean openApp3(AppInfo appInfo) {
		Logger.info("lmorel AppSearch", "openApp(AppInfo appUnit)");
		Logger.debug("lmorel AppSearch", "appUnit.mAppName: " + appInfo.label);

		boolean flag;
		Intent intent;

		// A stored intent takes precedence over the component; an entry with neither returns false
		// without starting anything.
		if (appInfo.intent != null) {
			intent = appInfo.intent;
		} else {
			if (appInfo.component == null) {
				return false;
			}

			intent = new Intent("android.intent.action.MAIN");
			intent.addCategory("android.intent.category.LAUNCHER");
			intent.setComponent(appInfo.component);
		}

		intent.addFlags(335544320);

		try {
			AssistUtils.acquireWakeLock(context, "appLock", 10000L);
			context.startActivity(intent);
			flag = true;
		} catch (Exception e) {
			Logger.error("lmorel AppSearch", "error: AppSearch openApp exception");
			e.printStackTrace();
			flag = false;
		}

		return flag;
	}

	/**
	 * False for a null name, for a package with no launch intent, or when starting fails.
	 */
	public final boolean openAppByPackage(String packageName) {
		boolean flag = false;
		if(packageName != null) {
			Intent appIntent = packageManager.getLaunchIntentForPackage(packageName);
			Logger.debug("lmorel AppSearch", "appIntent------------:"+appIntent);
			if(appIntent!=null){
				appIntent.addFlags(335544320);
				try {
					AssistUtils.acquireWakeLock(context, "appLock", 10000L);
					context.startActivity(appIntent);
					flag = true;
				} catch (Exception e) {
					Logger.error("lmorel AppSearch", "error: AppSearch openApp exception");
					e.printStackTrace();
					flag = false;
				}
			}
		}
		return flag;
	}

	private void addAppToList2() {
		Logger.debug("lmorel AppSearch", "addAppToList()");
		// Clearing first keeps entries from earlier searches from piling up, and the list reflects
		// apps installed or removed since the last call.
		appInfos.clear();
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		List list = packageManager.queryIntentActivities(intent, 0);
		String systemApp = context.getString(2131361792);

		for (int i = 0; i < list.size(); i++) {
			ActivityInfo activityInfo = ((ResolveInfo) list.get(i)).activityInfo;
			Drawable icon = activityInfo.loadIcon(packageManager);
			String label = activityInfo.loadLabel(packageManager).toString();
			ComponentName component = new ComponentName(
					activityInfo.applicationInfo.packageName,
					activityInfo.name);

			// Launcher activities whose label equals this resource string are left out, so no
			// search can return them.
			if (!label.equals(systemApp)) {
				AppInfo appInfo = new AppInfo(icon, label, component);
				appInfos.add(appInfo);
			}
		}
	}

	// maps traditional Chinese characters to simplified ones before comparing
	private String normalizeName(String appName) {
        // Loads the character map on the first call, while it is still empty. The map is a static
        // field of CharReplacer, so one load serves all instances.
        if (CharReplacer.charMap.size() == 0) {
            CharReplacer.loadCharMap("cht", "chs", context);
        }

        // Names without any mapped character are returned unchanged.
        if (CharReplacer.containsMappedChar(appName)) {
            appName = CharReplacer.replaceChars(appName);
        }
        return appName;
    }

}
