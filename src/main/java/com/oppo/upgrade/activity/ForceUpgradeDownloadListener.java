/*
 * Dialog button handler that starts the download task with DownloadConfig.DOWNLOAD_NEW_URL, fires
 * an UploadStatisticsTask in the background and removes dialogs 1 and 3.
 */
package com.oppo.upgrade.activity;

import android.content.DialogInterface;

import com.oppo.upgrade.task.UploadStatisticsTask;
import com.oppo.upgrade.util.DownloadConfig;

final class ForceUpgradeDownloadListener implements DialogInterface.OnClickListener {
    final ForceUpgradeDialog dialog;

    ForceUpgradeDownloadListener(ForceUpgradeDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialogInterface, int i1) {
        dialog.startDownloadTask(DownloadConfig.DOWNLOAD_NEW_URL, 0);
        // Only the statistics upload and the dialog removal are guarded; if they throw, the trace
        // is printed and the download already started is not undone.
        try {
            (new UploadStatisticsTask(dialog.ctx)).execute(new Void[0]);
            dialog.removeDialog(1);
            dialog.removeDialog(3);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
