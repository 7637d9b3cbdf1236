/*
 * Holds one percentage taken at construction and hands it to innerUpdateDownloadProgress when run,
 * for example after a Handler post.
 */
package com.oppo.upgrade.activity;

final class UpgradeProgressRunnable implements Runnable {
    final UpgradeDialog dialog;
    private final long percent;

    UpgradeProgressRunnable(UpgradeDialog upgradedialog, long l1) {
        this.dialog = upgradedialog;
        this.percent = l1;
    }

    public final void run() {
        dialog.innerUpdateDownloadProgress(percent);
    }
}
