/*
 * Shows the failed-download state in the upgrade UI: clears notification 10011, sets the failure
 * text and hides the progress bar (8 is View.GONE); absent views are skipped.
 */
package com.oppo.upgrade.activity;

import com.oppo.upgrade.util.GetResource;

final class UpgradeFailRunnable implements Runnable {
    final UpgradeDialog dialog;

    UpgradeFailRunnable(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        dialog.mNotificationMgr.cancel(10011);
        if (dialog.tvNotice != null) {
            dialog.tvNotice.setText(GetResource.getStringResource(dialog.ctx, "upgrade_dialog_download_fail"));
        }
        if (dialog.pbBar != null) {
            dialog.pbBar.setVisibility(8);
        }
    }
}
