/*
 * Stops the static download task and the service, clearing both notifications, but only while the
 * task's doingRequest flag is false; a click during a request does nothing.
 */
package com.oppo.upgrade.activity;

import android.view.View;

final  class UpgradePauseClickListener implements View.OnClickListener {

    final UpgradeDialog dialog;

    UpgradePauseClickListener(UpgradeDialog upgradedialog) {
        dialog = upgradedialog;
    }

    public final void onClick(View view) {
        if (!UpgradeDialog.task.doingRequest) {
            UpgradeDialog.task.stopDownload();
            dialog.mNotificationMgr.cancel(19191);
            dialog.mNotificationMgr.cancel(10011);
            dialog.stopSelf();
        }
    }
}
