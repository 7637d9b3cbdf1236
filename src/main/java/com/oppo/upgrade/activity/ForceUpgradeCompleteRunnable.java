/*
 * Switches the force-upgrade activity to dialog 3, removing dialogs 1 and 2 first so that showing
 * them later builds them anew.
 */
package com.oppo.upgrade.activity;

final class ForceUpgradeCompleteRunnable implements Runnable {
    final ForceUpgradeDialog dialog;

    ForceUpgradeCompleteRunnable(ForceUpgradeDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        dialog.removeDialog(1);
        dialog.removeDialog(2);
        dialog.showDialog(3);
    }
}
