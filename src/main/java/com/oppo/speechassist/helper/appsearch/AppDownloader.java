/*
 * Tracks app downloads queued through the system DownloadManager in static shared state.
 * downloadingItems holds appKeys, downloadingList holds the matching app names, and downloadIds
 * maps appKey to the DownloadManager id. The constructor must run once with a Context before any
 * method that uses downloadManager. startDownload passes the work to a DownloadThread, which fills
 * downloadIds, and the status and progress queries read those ids back.
 */
package com.oppo.speechassist.helper.appsearch;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.oppo.speechassist.action.AppManager;
import com.oppo.speechassist.util.Logger;

public final class AppDownloader {

	/**
	 * Set by the first constructor call and reused afterwards.
	 */
	static DownloadManager downloadManager;
	static ArrayList downloadingItems = new ArrayList();
	static Map downloadIds = new HashMap();
	/**
	 * Holds app names, not keys. A name stays here after removeDownloadingAt until removeInstalled
	 * drops it.
	 */
	static ArrayList downloadingList = new ArrayList();

	public AppDownloader(Context c) {
		if (downloadManager == null) {
			downloadManager = (DownloadManager) c
					.getSystemService(Context.DOWNLOAD_SERVICE);
		}
	}

	public static void startDownload(String packageAndAppId, Context c) {
		Logger.info("jdoe AppDownloader", "download()");
		new DownloadThread(packageAndAppId, c).start();
	}

	public static void showDownloadTip(String content) {
		AppManager.showReply(content, false, true, false);
	}

	public static String getAppName(String appKey) {
		return AppInfoCache.getAppName(appKey);
	}

	/**
	 * Checks app names first, so a key whose name is still listed counts as downloading even after
	 * the key has left downloadingItems.
	 */
	public static boolean isDownloading(String appKey) {
		String appName = AppInfoCache.getAppName(appKey);
		for (int i = 0; i < downloadingList.size(); i++) {
			if (appName.equals((String) downloadingList.get(i))) {
				return true;
			}
		}
		for (int i = 0; i < downloadingItems.size(); i++) {
			if (appKey.equals(downloadingItems.get(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns 0 for success, 1 for failure and 2 for anything else, including a null id, a null
	 * cursor or no matching row.
	 */
	public static int getDownloadStatus(Long downloadId) {
		int ret = 2;
		if (downloadId != null) {
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadId);
			Cursor cursor = downloadManager.query(query);
			if (cursor == null) {
				Logger.error("jdoe AppDownloader",
						"!!!AppDownloader.getDownloadStatus  cursor = null");
			} else {
				if (cursor.moveToFirst()) {
				int downloadStatus = cursor.getInt(cursor
						.getColumnIndex(DownloadManager.COLUMN_STATUS));
				int downloadReason = cursor.getInt(cursor
						.getColumnIndex(DownloadManager.COLUMN_REASON));
				Logger.info("jdoe AppDownloader", "downloadStatus: "
						+ downloadStatus);
				Logger.info("jdoe AppDownloader", "downloadReason: "
						+ downloadReason);
				if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
					ret = 0;
				} else if (downloadStatus == DownloadManager.STATUS_FAILED) {
					ret = 1;
				} else {
					ret = 2;
				}
				}
				cursor.close();
			}
		}

		return ret;
	}

	/**
	 * Returns -1 when no id is recorded and -2 on a null cursor. Returns -3 when DownloadManager
	 * no longer has the row, and the item is then dropped from both lists. Otherwise returns a
	 * percentage capped at 99.
	 */
	public static int getDownloadProgress2(String appKey) {
		Logger.info("jdoe AppDownloader", "getDownloadProgress()");
		int ret = -1;
		Long downloadID = getDownloadId(appKey);
		Logger.info("jdoe AppDownloader", "downloadID: " + downloadID);
		if (downloadID == null) {
			ret = -1;
		} else {
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadID);
			Cursor cursor = downloadManager.query(query);
			if (cursor == null) {
				Logger.error("jdoe AppDownloader",
						"!!!error: AppDownloader.getDownloadProgress  cursor = null");
				ret = -2;
			} else {
				cursor.moveToFirst();
				// The cached app size is taken as kilobytes and multiplied by 1024L to get bytes.
				Long totalSize = AppInfoCache.getAppSize(appKey) * 1024L;
				Logger.info("jdoe AppDownloader", "totalSize: " + totalSize);
				int rowCount = cursor.getCount();
				if (rowCount == 0) {
					cursor.close();
					downloadingItems.remove(appKey);
					downloadingList.remove(AppInfoCache.getAppName(appKey));
					ret = -3;
				} else {
					Long downloadedSize = cursor.getLong(cursor
							.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					Logger.info("jdoe AppDownloader", "downloadedSize: "
							+ downloadedSize);
					// Example: 3,000,000 bytes of a 5,000 KB app gives 3,000,000*100/5,120,000 =
					// 58. A finished download still reports 99 here.
					int progress = (int) ((downloadedSize * 100) / totalSize);
					if (progress <= 99) {
						ret = progress;
					} else {
						ret = 99;
					}
					cursor.close();
				}
			}
		}
		return ret;
	}

	/**
	 * Returns the live list, not a copy, so changes by callers alter the shared state.
	 */
	public static ArrayList getDownloadingItems() {
		return downloadingItems;
	}

	public static Long getDownloadId(String appKey) {
		return (Long) downloadIds.get(appKey);
	}

	public static void addDownloading(String appKey) {
		downloadingItems.add(appKey);
		downloadingList.add(AppInfoCache.getAppName(appKey));
	}

	/**
	 * Removes by index and leaves downloadingList unchanged.
	 */
	public static void removeDownloadingAt(int index) {
		String appKey = (String) downloadingItems.get(index);
		downloadIds.remove(appKey);
		downloadingItems.remove(index);
	}
	
	public static void removeInstalled(String appKey) {
    	Logger.info("jdoe AppDownloader", "removeInstalledItem()");
        Logger.debug("jdoe AppDownloader", "mDownloadingList.size(): before "
                + downloadingList.size());
        downloadingList.remove(AppInfoCache.getAppName(appKey));
        Logger.debug("jdoe AppDownloader", "mDownloadingList.size(): after "
                + downloadingList.size());
    }

	/**
	 * Looks only at downloadingItems.
	 */
	public static boolean isIdle() {
		return downloadingItems.size() == 0;
	}
}
