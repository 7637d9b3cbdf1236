/*
 * Polling task that pushes download progress for one app to that app's handler. Each run sends the
 * current progress value. While the download continues, it reposts the task stored in
 * AppHelper.progressTasks after two seconds. Once the download has stopped, it sends a final
 * drawable and starts the entry at index 1 of the queue if one exists.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.Context;

import com.oppo.speechassist.util.Logger;

import java.util.ArrayList;

final class ProgressUpdateRunnable implements Runnable {
    String appName;
    Context context;

    public ProgressUpdateRunnable(String appName, Context context) {
        this.appName = appName;
        this.context = context;
    }

    @Override
    public final void run() {
        int downLoadProgress;
        DownloadProgressHandler uiHandler;
        Logger.debug("lmorel AppHelper", "-------------run appName: " + appName);

        downLoadProgress = AppDownloader.getDownloadProgress2(appName);
        Logger.debug("lmorel AppHelper", "currentProgress: " + downLoadProgress);
        uiHandler = (DownloadProgressHandler) AppHelper.downloadHandlers.get(appName);

        uiHandler.sendMessage(uiHandler.obtainMessage(0, Integer.valueOf(downLoadProgress)));

        // When downloading has stopped, nothing is reposted, which ends the polling for this name.
        if (!AppDownloader.isDownloading(appName)) {
            uiHandler.sendMessage(uiHandler.obtainMessage(1, context.getResources().getDrawable(2130837517)));

            ArrayList appNameList = AppDownloader.getDownloadingItems();
            Logger.info("lmorel AppHelper", "UpdateRunnable appNameList.size(): " + appNameList.size());

            if (appNameList.size() > 1) {
                AppHelper.startDownloadApp2((String) appNameList.get(1), context);
            }
        } else {
            // Reposts the stored task rather than this one. If DownloadCompleteReceiver has
            // already removed it from progressTasks, the lookup gives null and polling stops.
            Runnable runnable = ((Runnable) AppHelper.progressTasks.get(appName));

            // poll the progress again in two seconds
            if (runnable != null) {
                uiHandler.postDelayed(runnable, 2000L);
            }
        }
    }
}
