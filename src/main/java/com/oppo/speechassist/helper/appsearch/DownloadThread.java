/*
 * Background thread that starts one app download. It resolves the package id for appKey, loads and
 * caches the download manifest, decrypts the file URL, and enqueues a DownloadManager request that
 * saves "<app name>.apk" to the app's external Downloads folder. Every failure path removes the
 * app from both AppDownloader lists and shows the same error tip, so a failed start leaves no
 * trace in downloadingItems or downloadingList.
 */
package com.oppo.speechassist.helper.appsearch;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.oppo.speechassist.R;
import com.oppo.speechassist.util.Logger;

public final class DownloadThread extends Thread {
	String appKey;
	Context context;
	
	public DownloadThread(String packageAndAppId, Context c) {
		appKey = packageAndAppId;
		context = c;
	}
	
	@Override
	public final void run() {
		// appKey is only a lookup key in AppInfoCache; the manifest query needs the resolved
		// package id.
		final String appId = AppInfoCache.getPackageId(appKey);
		Logger.debug("jdoe AppDownloader", "p_id: " + appId);
        if (appId == null || appId.length() == 0) {
            Logger.error("jdoe AppDownloader", "!!!error: MyHandler p_id == null");
            AppDownloader.downloadingItems.remove(appKey);
            AppDownloader.downloadingList.remove(AppDownloader.getAppName(appKey));
            AppDownloader.showDownloadTip(context.getString(
                    R.string.app_download_error));
        } else {
            int getAddrNodeListReturn = AppDownloadInfo.loadManifest(appKey, appId, context);
            Logger.debug("jdoe AppDownloader", "getAddrNodeList returnCode: "
                    + getAddrNodeListReturn);
            // Both -1 (null response) and -2 (empty list) count as failure.
            if (getAddrNodeListReturn < 0) {
                Logger.error("jdoe AppDownloader", "!!!error: MyHandler getAddrNodeList fail");
                AppDownloader.downloadingItems.remove(appKey);
                AppDownloader.downloadingList.remove(AppDownloader.getAppName(appKey));
                AppDownloader.showDownloadTip(context.getString(
                        R.string.app_download_error));
            } else {
                String appUrl = AppDownloadInfo.getFileUrl(appKey);
                Logger.debug("jdoe AppDownloader", "appUrl: " + appUrl);
                if (appUrl == null || appUrl.length() == 0) {
                    Logger.error("jdoe AppDownloader", "!!!error: MyHandler appUrl is null");
                    AppDownloader.downloadingItems.remove(appKey);
                    AppDownloader.downloadingList.remove(AppDownloader.getAppName(appKey));
                    AppDownloader.showDownloadTip(context.getString(
                            R.string.app_download_error));
                } else {
                    try {
                        Uri uri = Uri.parse(appUrl);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setTitle(AppDownloader.getAppName(appKey));
                        // This file name must match the path decryptApk2 later opens:
                        // <appName>.apk under the external Downloads files directory.
                        String appFile = AppDownloader.getAppName(appKey) + ".apk";
                        request.setDestinationInExternalFilesDir(context,
                                Environment.DIRECTORY_DOWNLOADS, appFile);
                        request.setShowRunningNotification(true);
                        // Uses the static manager, so an AppDownloader must already be
                        // constructed. The id returned here is what getDownloadStatus and
                        // getDownloadProgress2 later look up through downloadIds.
                        Long downloadId = AppDownloader.downloadManager.enqueue(request);
                        AppDownloader.downloadIds.put(appKey, downloadId);
                    } catch (Exception e) {
                        Logger.error("jdoe AppDownloader",
                                "!!!error: MyHandler begin download exception");
                        AppDownloader.downloadingItems.remove(appKey);
                        AppDownloader.downloadingList.remove(AppDownloader.getAppName(appKey));
                        AppDownloader.showDownloadTip(context.getString(
                                R.string.app_download_error));
                    }
                }
            }
        }
	}

}
