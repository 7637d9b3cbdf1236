/*
 * Stores upgrade and download state in the app's default SharedPreferences through static getters
 * and setters. Every key is Util.getPackageName(context) followed by a fixed suffix, so values for
 * different package names stay apart in the one preferences file. For a package name
 * com.example.app, the new version code lives under com.example.app.new.version.code. Each
 * accessor calls init when sPref is still null, and each write commits synchronously before
 * returning.
 */
package com.oppo.upgrade.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class PrefUtil {

	// 以下是常量区
		public static final String DEFAULT_ACCOUNT = "anonymous@upgrade.example";
		/**
		 * Each suffix starts with a dot so that it extends the package name it is appended to.
		 */
		public static final String P_APP_DIR = ".upgrade.app.dir";
		public static final String P_REMIND_TIME = ".upgrade.remind.time";
		public static final String P_LAST_NOIICE_TIME = ".upgrade.last.noitce.time";
		public static final String P_LAST_SHOW_DIALOG_DAY = ".upgrade.last.show.dialog.day";
		public static final String P_SHOW_DIALOG_TIMES = ".upgrade.show.dialog.times";
		
		/**
		 * Suffixes for details of the new version, written and read by the setters and getters
		 * below.
		 */
		public final static String NEW_VERSION_CODE = ".new.version.code";
		public final static String NEW_VERSION_NAME = ".new.version.name";
		public final static String NEW_UPGRADE_FLAG = ".new.upgrade.flag";
		public final static String NEW_UPGRADE_COMMENT = ".new.upgrade.comment";
		public final static String NEW_UPGRADE_FILEMD5 = ".new.upgrade.filemd5";
		public final static String NEW_DOWNLOAD_URL = ".new.download.url";
		public final static String U_DOWNLOAD_STATUS = ".upgrade.download.status";
		public final static String U_DOWNLOAD_SIZE = ".upgrade.download.size";
		public final static String U_APK_SIZE = ".upgrade.apk.size";
		
		/** 下载的进度 */
		public final static String U_DOWNLOAD_PROGRESS = ".upgrade.download.progress";

		/**
		 * Shared by all accessors; only this field is tested before the lazy init, so once it is
		 * non-null, init is skipped.
		 */
		public static SharedPreferences sPref;

		/**
		 * Context from the first init call, reused by later init calls.
		 */
		private static Context sContext;

		public static void init(Context context) {
			// Only the first call stores the context and loads the preferences; later calls keep
			// those, even when given another context.
			if (sPref == null && sContext == null) {
				sContext = context;
				sPref = PreferenceManager.getDefaultSharedPreferences(context);
			}

			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) sContext
					.getApplicationContext().getSystemService(
							Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
		}
		
		/**
		 * 保存新的版本code
		 * 
		 * @param context
		 *            上下文
		 * @param versionCode
		 *            新版本versionCode
		 */
		public static void setNewVersionCode(Context context, int versionCode) {
			if (sPref == null) {
				init(context);
			}
			
			SharedPreferences.Editor editor = sPref.edit();
			editor.putInt(Util.getPackageName(context) + NEW_VERSION_CODE, versionCode);
			editor.commit();
		}

		/**
		 * 得到升级返回的新的版本code
		 * 
		 */
		public static int getNewVersionCode(Context context) {
			if (sPref == null) {
				init(context);
			}
			
			// When nothing is stored, the result is the installed versionCode, so an installed 12
			// with no saved value gives 12; if the package is not found, the default is 0.
			int versionCode = 0;
			try {
				 versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
			}
			
			return sPref.getInt(Util.getPackageName(context) + NEW_VERSION_CODE, versionCode);
		}
		
		
		/**
		 * 删除版本号
		 */
		public static void removeNewVersionCode(Context context){
			if (sPref == null) {
				init(context);
			}
			SharedPreferences.Editor editor = sPref.edit();
			// After removal, getNewVersionCode falls back to the installed versionCode again.
			editor.remove(Util.getPackageName(context) + PrefUtil.NEW_VERSION_CODE).commit();
		}

		public static void setNewVersionName(Context context, String versionName) {
			if (sPref == null) {
				init(context);
			}
			
			SharedPreferences.Editor editor = sPref.edit();
			// An empty or null name writes nothing, so an earlier stored name survives; the commit
			// still runs.
			if (!TextUtils.isEmpty(versionName)) {
				editor.putString(Util.getPackageName(context) + NEW_VERSION_NAME,versionName);
			}
			editor.commit();
		}

		public static String getNewVersionName(Context context) {
			if (sPref == null) {
				init(context);
			}
			// Null when no name was ever saved.
			return sPref.getString(Util.getPackageName(context) + NEW_VERSION_NAME,null);
		}

		public static void setNewDownloadUrl(Context context, String downloadUrl) {
			if (sPref == null) {
				init(context);
			}

			SharedPreferences.Editor editor = sPref.edit();
			// As with the version name, an empty or null URL leaves any earlier URL in place.
			if (!TextUtils.isEmpty(downloadUrl)) {
				editor.putString(Util.getPackageName(context) + NEW_DOWNLOAD_URL,downloadUrl);
			}
			editor.commit();
		}

		public static String getNewDownloadUrl(Context context) {
			if (sPref == null) {
				init(context);
			}
			return sPref.getString(Util.getPackageName(context) + NEW_DOWNLOAD_URL,null);
		}

		public static void setUpgradeFlag(Context context, int upgradeFlag) {
			if (sPref == null) {
				init(context);
			}

			SharedPreferences.Editor editor = sPref.edit();
			editor.putInt(Util.getPackageName(context) + NEW_UPGRADE_FLAG,upgradeFlag);
			editor.commit();
		}

		public static int getUpgradeFlag(Context context) {
			if (sPref == null) {
				init(context);
			}
			// 0 when no flag has been stored.
			return sPref.getInt(Util.getPackageName(context) + NEW_UPGRADE_FLAG, 0);
		}

		public static void setUpgradeComment(Context context, String comment) {
			if (sPref == null) {
				init(context);
			}

			SharedPreferences.Editor editor = sPref.edit();
			// Unlike the version name, an empty or null comment is stored as an empty string and
			// overwrites any earlier comment.
			if (!TextUtils.isEmpty(comment)) {
				editor.putString(Util.getPackageName(context) + NEW_UPGRADE_COMMENT,comment);
			} else {
				editor.putString(Util.getPackageName(context) + NEW_UPGRADE_COMMENT, "");
			}
			editor.commit();
		}

		public static String getUpgradeComment(Context context) {
			if (sPref == null) {
				init(context);
			}
			// Null only until the first setUpgradeComment call; after that, it is at least an
			// empty string.
			return sPref.getString(Util.getPackageName(context) + NEW_UPGRADE_COMMENT,null);
		}

		public static String getDownloadStatus(Context context) {
			if (sPref == null) {
				init(context);
			}
			// "-1" is returned while no download status has been stored.
			return sPref.getString(Util.getPackageName(context) + U_DOWNLOAD_STATUS,"-1");
		}

		public static void setDownloadStatus(Context context, String status) {
			if (sPref == null) {
				init(context);
			}

			SharedPreferences.Editor editor = sPref.edit();
			editor.putString(Util.getPackageName(context) + U_DOWNLOAD_STATUS,status).commit();
		}
		
		/**
		 * 删除下载状态
		 */
		public static void removeDownloadStatus(Context context){
			if (sPref == null) {
				init(context);
			}
			
			SharedPreferences.Editor editor = sPref.edit();
			// After removal, getDownloadStatus returns "-1" again.
			editor.remove(Util.getPackageName(context) + U_DOWNLOAD_STATUS).commit();
		}

		public static String getDownloadSize(Context context) {
			if (sPref == null) {
				init(context);
			}
			// Sizes, progress and times are kept as strings, so these defaults are the string "0",
			// not a number.
			return sPref.getString(Util.getPackageName(context) + U_DOWNLOAD_SIZE,"0");
		}

		public static void setDownloadSize(Context context, String size) {
			if (sPref == null) {
				init(context);
			}

			SharedPreferences.Editor editor = sPref.edit();
			// Stored as given, with no empty check, unlike the version name and download URL.
			editor.putString(Util.getPackageName(context) + U_DOWNLOAD_SIZE, size).commit();
		}

		
		public static String getApkSize(Context context){
			if (sPref == null) {
				init(context);
			}
			return sPref.getString(Util.getPackageName(context) + U_APK_SIZE, "0");
		}
		
		public static void removeApkSize(Context context){
			if (sPref == null) {
				init(context);
			}
			SharedPreferences.Editor editor = sPref.edit();
			// After removal, getApkSize returns "0" again.
			editor.remove(Util.getPackageName(context) + U_APK_SIZE).commit();
		}
		
		public static void setApkSize(Context context, String apkSize){
			if (sPref == null) {
				init(context);
			}

			SharedPreferences.Editor editor = sPref.edit();
			editor.putString(Util.getPackageName(context) + U_APK_SIZE, apkSize).commit();
		}
		
		public static String getDownloadProgress(Context context){
			if (sPref == null) {
				init(context);
			}
			
			return sPref.getString(Util.getPackageName(context) + U_DOWNLOAD_PROGRESS, "0");
		}
		
		public static void setDownloadProgress(Context context, String progress){
			if (sPref == null) {
				init(context);
			}
			
			SharedPreferences.Editor editor = sPref.edit();
			editor.putString(Util.getPackageName(context) + U_DOWNLOAD_PROGRESS, progress).commit();
		}
		
		public static void removeDownloadProgress(Context context){
			if (sPref == null) {
				init(context);
			}
			
			SharedPreferences.Editor editor = sPref.edit();
			// After removal, getDownloadProgress returns "0" again.
			editor.remove(Util.getPackageName(context) + U_DOWNLOAD_PROGRESS).commit();
		}
		
		public static void setRemindTime(Context context, String time) {
			if (sPref == null) {
				init(context);
			}
			
			SharedPreferences.Editor editor = sPref.edit();
			editor.putString(Util.getPackageName(context)  + P_REMIND_TIME, time).commit();
		}

		public static String getRemindTime(Context context) {
			if (sPref == null) {
				init(context);
			}
			// The remind time defaults to "0", while the notice time and dialog day below default
			// to null.
			return sPref.getString(Util.getPackageName(context) + P_REMIND_TIME, "0");
		}

		public static void setLastNoticeTime(Context context, String time) {
			if (sPref == null) {
				init(context);
			}
			
			SharedPreferences.Editor editor = sPref.edit();
			editor.putString(Util.getPackageName(context) + P_LAST_NOIICE_TIME, time).commit();
		}

		public static String getLastNoticeTime(Context context) {
			if (sPref == null) {
				init(context);
			}
			return sPref.getString(Util.getPackageName(context) + P_LAST_NOIICE_TIME, null);
		}

		public static void setLastShowDialogDay(Context context, String time) {
			if (sPref == null) {
				init(context);
			}
			
			SharedPreferences.Editor editor = sPref.edit();
			editor.putString(Util.getPackageName(context) + P_LAST_SHOW_DIALOG_DAY, time).commit();
		}

		public static String getLastShowDialogDay(Context context) {
			if (sPref == null) {
				init(context);
			}
			return sPref.getString(Util.getPackageName(context)+ P_LAST_SHOW_DIALOG_DAY, null);
		}

		public static String getAppDir(Context context) {
			if (sPref == null) {
				init(context);
			}
			return sPref.getString(Util.getPackageName(context) + P_APP_DIR, null);
		}

		public static void setAppDir(Context context, String dir) {
			if (sPref == null) {
				init(context);
			}
			
			SharedPreferences.Editor editor = sPref.edit();
			// Stored as given, with no empty check, so whatever is passed replaces the earlier
			// directory.
			editor.putString(Util.getPackageName(context) + P_APP_DIR, dir).commit();
		}

		
		public static void setRemindTimes(Context context, int times){
			if (sPref == null) {
				init(context);
			}
			
			SharedPreferences.Editor editor = sPref.edit();
			// Saved under the show-dialog-times key, which getRemindTimes reads with a default of
			// 0.
			editor.putInt(Util.getPackageName(context) + P_SHOW_DIALOG_TIMES, times);
			editor.commit();
		}
		
		/**
		 * 得到弹框提醒的次数
		 * 
		 */
		public static int getRemindTimes(Context context) {
			if (sPref == null) {
				init(context);
			}
			
			return sPref.getInt(Util.getPackageName(context) + P_SHOW_DIALOG_TIMES, 0);
		}
		
		
		/**
		 * 设置FileMD5
		 * 
		 * @param context
		 *            上下文
		 * @param fileMD5
		 *            文件的MD5
		 */
		public static void setFileMD5(Context context, String fileMD5) {
			if (sPref == null) {
				init(context);
			}
			
			SharedPreferences.Editor editor = sPref.edit();
			// Stored as given; getFileMD5 returns an empty string when nothing has been saved.
			editor.putString(Util.getPackageName(context) + NEW_UPGRADE_FILEMD5, fileMD5);
			editor.commit();
		}

		/**
		 * 获取FileMD5
		 * 
		 */
		public static String getFileMD5(Context context) {
			if (sPref == null) {
				init(context);
			}
			
			return sPref.getString(Util.getPackageName(context) + NEW_UPGRADE_FILEMD5, "");
		}
		
		
		/**
		 * 删除FileMD5
		 */
		public static void removeFileMD5(Context context){
			if (sPref == null) {
				init(context);
			}
			SharedPreferences.Editor editor = sPref.edit();
			// After removal, getFileMD5 returns an empty string again.
			editor.remove(Util.getPackageName(context) + PrefUtil.NEW_UPGRADE_FILEMD5).commit();
		}
		
}
