/*
 * Handles the download manager's completion broadcast by finding which queued download ended. It
 * checks at most the first two names in AppDownloader's list. For the first name whose status is
 * success or failure, it stops that name's progress polling, removes the name from the queue and
 * starts the entry at index 1 when the list has more than one. It unregisters AppHelper.receiver
 * once the downloader is idle and reports the outcome to the name's progress handler. Success then
 * calls installApp2; failure deletes the file, calls removeInstalled and shows a toast.
 * Notification clicks are only logged.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oppo.speechassist.util.Logger;

import java.util.ArrayList;

final class DownloadCompleteReceiver extends BroadcastReceiver {
    /**
     * Status codes compared with AppDownloader.getDownloadStatus; any other status leaves that
     * entry untouched.
     */
    public final int successCode = 0;
    public final int failureCode = 1;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String packageName;
        Logger.debug("lmorel AppHelper", "OnCompleteReceiver: onReceive");
        Logger.debug("lmorel AppHelper", "intent: " + intent);

        if (intent.getAction().equals("android.intent.action.DOWNLOAD_COMPLETE")) {
            Logger.debug("lmorel AppHelper", "DownloadManager.ACTION_DOWNLOAD_COMPLETE");

            ArrayList appNameList = AppDownloader.getDownloadingItems();
            Logger.debug("lmorel AppHelper", "appNameList.size(): " + appNameList.size());

            // only the first two queued downloads are checked
            int maxLen = (2 > appNameList.size() ? appNameList.size() : 2);

            // Stays null when no checked entry has ended, which is logged as an error after the
            // loop.
            packageName = null;
            for (int i = 0; i < maxLen; i++) {
                long downloadId = AppDownloader.getDownloadId((String) appNameList.get(i));
                int downloadStatus = AppDownloader.getDownloadStatus(downloadId);
                Logger.debug("lmorel AppHelper", "downloadStatus: " + downloadStatus);

                if (downloadStatus == successCode) {
                    packageName = (String) appNameList.get(i);
                    DownloadProgressHandler uiHandler = (DownloadProgressHandler) AppHelper.downloadHandlers.get(packageName);

                    // Cancels the pending poll and then removes its task, so
                    // ProgressUpdateRunnable's lookup returns null and it stops reposting itself
                    // for this name.
                    uiHandler.removeCallbacks((Runnable) AppHelper.progressTasks.get(packageName));
                    AppHelper.progressTasks.remove(packageName);
                    AppDownloader.removeDownloadingAt(i);

                    if (appNameList.size() > 1) {
                        AppHelper.startDownloadApp2((String) appNameList.get(1), context);
                    }

                    if (AppDownloader.isIdle()) {
                        // Unregisters only when no download remains, since later completions still
                        // need this receiver.
                        context.unregisterReceiver(AppHelper.receiver);
                    }

                    // Message what 0 carries a progress integer, the same kind
                    // ProgressUpdateRunnable sends; here the value is set to 100.
                    uiHandler.sendMessage(uiHandler.obtainMessage(0, Integer.valueOf(100)));

                    AppHelper.installApp2(packageName, context);

                    // Stops at the first ended entry, so one broadcast settles at most one
                    // download.
                    break;
                } else {
                    // Any status other than success or failure skips to the next checked entry.
                    if (downloadStatus != failureCode) {
                        continue;
                    }
                    packageName = (String) appNameList.get(i);
                    DownloadProgressHandler uiHandler = (DownloadProgressHandler) AppHelper.downloadHandlers.get(packageName);

                    uiHandler.removeCallbacks((Runnable) AppHelper.progressTasks.get(packageName));
                    AppHelper.progressTasks.remove(packageName);
                    AppDownloader.removeDownloadingAt(i);

                    if (appNameList.size() > 1) {
                        AppHelper.startDownloadApp2((String) appNameList.get(1), context);
                    }

                    if (AppDownloader.isIdle()) {
                        context.unregisterReceiver(AppHelper.receiver);
                    }

                    // Message what 1 carries a drawable, the same kind the install observer and
                    // the progress poll send for a final state.
                    uiHandler.sendMessage(uiHandler.obtainMessage(1, context.getResources().getDrawable(2130837517)));

                    AppHelper.deleteAppFile2(packageName, context);
                    AppDownloader.removeInstalled(packageName);

                    String str = context.getString(2131362013);
                    // Inserts the quoted app name after the first four characters of the resource
                    // string. For example, text "ABCDxyz" and name N give "ABCD“N”xyz".
                    AppHelper.showToast(str.substring(0, 4) + "\u201c" + AppHelper.getAppName(packageName) + "\u201d" + str.substring(4));

                    break;
                }
            }
            Logger.debug("lmorel AppHelper", "appName: " + packageName);
            if (packageName == null) {
                Logger.error("lmorel AppHelper", "error: broadcast complete appName == null");
            }

            Logger.debug("lmorel AppHelper", "appNameList.size(): " + appNameList.size());

        } else if (intent.getAction().equals("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED")) {
            Logger.debug("lmorel AppHelper", "DownloadManager.ACTION_NOTIFICATION_CLICKED");
        }
    }
}
