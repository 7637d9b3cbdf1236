/*
 * Stops the UpgradeDialog service when its dialog is cancelled, for example by the back key, which
 * ends the upgrade UI.
 */
package com.oppo.upgrade.activity;

import android.content.DialogInterface;

final class UpgradeCancelListener implements DialogInterface.OnCancelListener {

    final UpgradeDialog dialog;

    UpgradeCancelListener(UpgradeDialog upgradedialog) {
        this.dialog = upgradedialog;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        dialog.stopSelf();
    }
}
