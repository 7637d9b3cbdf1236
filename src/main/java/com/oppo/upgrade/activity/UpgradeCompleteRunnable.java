/*
 * Switches the upgrade UI to dialog 3, clearing the others through removeDialogsExclude before
 * showing it.
 */
package com.oppo.upgrade.activity;

final class UpgradeCompleteRunnable implements Runnable {
    final UpgradeDialog dialog;

    UpgradeCompleteRunnable(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        dialog.removeDialogsExclude(3);
        dialog.showDialog(3);
    }
}
