/*
 * Puts the force-upgrade activity into its failed state: sets the static pauseFlag, clears
 * notification 10011, relabels the pause button as resume, shows the failure text and hides the
 * progress bar.
 */
package com.oppo.upgrade.activity;

import com.oppo.upgrade.util.GetResource;

final class ForceUpgradeFailRunnable implements Runnable {
    final ForceUpgradeDialog dialog;

    ForceUpgradeFailRunnable(ForceUpgradeDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        ForceUpgradeDialog.pauseFlag = true;
        dialog.mNotificationMgr.cancel(10011);
        // Each view is null-checked, so the runnable still works when a view is absent.
        if (dialog.pauseButton != null) {
            dialog.pauseButton.setText(GetResource.getStringResource(dialog.ctx, "upgrade_download_resume"));
        }
        if (dialog.tvNotice != null) {
            dialog.tvNotice.setText(GetResource.getStringResource(dialog.ctx, "upgrade_dialog_download_fail"));
        }
        if (dialog.pbBar != null) {
            dialog.pbBar.setVisibility(8);
        }
    }
}
