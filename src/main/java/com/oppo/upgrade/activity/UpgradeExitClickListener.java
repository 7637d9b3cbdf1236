/*
 * Exit button handler that clears notifications 19191 (CheckUpgrade.NOTIFY_UPGRADE) and 10011
 * before stopping the UpgradeDialog service.
 */
package com.oppo.upgrade.activity;

import android.view.View;

final class UpgradeExitClickListener implements View.OnClickListener {
    final UpgradeDialog dialog;

    UpgradeExitClickListener(UpgradeDialog upgradedialog) {
        this.dialog = upgradedialog;
    }

    public final void onClick(View view) {
        dialog.mNotificationMgr.cancel(19191);
        dialog.mNotificationMgr.cancel(10011);
        dialog.stopSelf();
    }
}
