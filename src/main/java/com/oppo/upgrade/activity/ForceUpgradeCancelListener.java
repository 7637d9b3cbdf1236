/*
 * Cancel button handler for the forced-upgrade activity: clears both upgrade notifications, tells
 * the caller's cancel callback if one is registered, then finishes the activity.
 */
package com.oppo.upgrade.activity;

import android.content.DialogInterface;

final class ForceUpgradeCancelListener implements DialogInterface.OnClickListener {
    final ForceUpgradeDialog dialog;

    ForceUpgradeCancelListener(ForceUpgradeDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialogInterface, int i1) {
        // 19191 is CheckUpgrade.NOTIFY_UPGRADE.
        dialog.mNotificationMgr.cancel(19191);
        dialog.mNotificationMgr.cancel(10011);
        if (ForceUpgradeDialog.cancelCallBack != null) {
            ForceUpgradeDialog.cancelCallBack.OnForceUpgradeCancel();
        }
        dialog.finish();
    }
}
