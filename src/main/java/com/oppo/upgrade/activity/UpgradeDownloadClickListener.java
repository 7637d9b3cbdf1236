/*
 * Download button handler: when Util.hasEnoughMusicSpace says there is too little room it toasts a
 * warning and rebuilds dialog 1 by removing and showing it again; otherwise it starts the download
 * task and removes dialog 1.
 */
package com.oppo.upgrade.activity;

import android.view.View;

import com.oppo.upgrade.util.DownloadConfig;
import com.oppo.upgrade.util.GetResource;
import com.oppo.upgrade.util.Util;

final class UpgradeDownloadClickListener implements View.OnClickListener {

    final UpgradeDialog dialog;

    UpgradeDownloadClickListener(UpgradeDialog upgradedialog) {
        this.dialog = upgradedialog;
    }

    public final void onClick(View view) {
        if (!Util.hasEnoughMusicSpace()) {
            Util.shortToast(dialog.ctx, GetResource.getStringResource(dialog.getApplicationContext(),
                    "upgrade_no_enough_space"));
            dialog.removeDialog(1);
            dialog.showDialog(1);
            return;
        }
        // If starting the download throws, the trace is printed and dialog 1 stays up.
        try {
            dialog.startDownloadTask(DownloadConfig.DOWNLOAD_NEW_URL, 0);
            dialog.removeDialog(1);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
