/*
 * Resets the progress display: shows dialog 2 (clearing the rest) unless now_dialog already is 2,
 * calls initApkSize, then sets the progress bar to 0.
 */
package com.oppo.upgrade.activity;

final class UpgradeResetRunnable implements Runnable {
    final UpgradeDialog dialog;

    UpgradeResetRunnable(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        if (UpgradeDialog.now_dialog != 2) {
            dialog.removeDialogsExclude(2);
            dialog.showDialog(2);
        }
        dialog.initApkSize();
        dialog.pbBar.setProgress(0);
    }
}
