/*
 * Dialog button handler on the UpgradeDialog service that starts the download task with
 * DownloadConfig.DOWNLOAD_NEW_URL, fires an UploadStatisticsTask and removes dialogs 1 and 3.
 */
package com.oppo.upgrade.activity;

import android.content.DialogInterface;

import com.oppo.upgrade.task.UploadStatisticsTask;
import com.oppo.upgrade.util.DownloadConfig;

final class UpgradeStatisticsClickListener  implements DialogInterface.OnClickListener {

    final UpgradeDialog dialog;

    UpgradeStatisticsClickListener(UpgradeDialog upgradedialog) {
        this.dialog = upgradedialog;
    }

    public final void onClick(DialogInterface dialogInterface, int i1) {
        dialog.startDownloadTask(DownloadConfig.DOWNLOAD_NEW_URL, 0);
        // A failure in the statistics upload or the dialog removal only prints its trace; the
        // download already started is not undone.
        try {
            (new UploadStatisticsTask(dialog.ctx)).execute(new Void[0]);
            dialog.removeDialog(1);
            dialog.removeDialog(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
