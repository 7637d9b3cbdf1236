/*
 * DialogInterface button version of the exit handler: clears notifications 19191 and 10011, then
 * stops the UpgradeDialog service.
 */
package com.oppo.upgrade.activity;

import android.content.DialogInterface;

final  class UpgradeStopClickListener implements DialogInterface.OnClickListener {
    final UpgradeDialog dialog;

    UpgradeStopClickListener(UpgradeDialog upgradedialog) {
        this.dialog = upgradedialog;
    }

    public final void onClick(DialogInterface dialogInterface, int i1) {
        dialog.mNotificationMgr.cancel(19191);
        dialog.mNotificationMgr.cancel(10011);
        dialog.stopSelf();
    }
}
