/*
 * Shows a download percentage on the force-upgrade activity, first switching to dialog 2 when the
 * static now_dialog says another dialog is up.
 */
package com.oppo.upgrade.activity;

final class ForceUpgradeProgressRunnable implements Runnable {
    final ForceUpgradeDialog dialog;
    private final long percent;

    ForceUpgradeProgressRunnable(ForceUpgradeDialog dialog, long percent) {
        this.dialog = dialog;
        this.percent = percent;
    }

    public final void run() {
        if (ForceUpgradeDialog.now_dialog != 2) {
            dialog.removeDialog(1);
            dialog.removeDialog(3);
            dialog.showDialog(2);
        }
        if (dialog.tvHint != null) {
            dialog.tvHint.setVisibility(0);
            // A percent of 42 shows as "42%"; the value is displayed as given, with no clamping.
            dialog.tvHint.setText((new StringBuilder(String.valueOf(percent))).append("%").toString());
        }
    }
}
