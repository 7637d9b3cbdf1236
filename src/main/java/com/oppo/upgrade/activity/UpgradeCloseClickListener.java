/*
 * View click handler that stops the UpgradeDialog service; unlike the exit handler it leaves both
 * upgrade notifications in place.
 */
package com.oppo.upgrade.activity;

import android.view.View;

final class UpgradeCloseClickListener implements View.OnClickListener {
    final UpgradeDialog dialog;

    UpgradeCloseClickListener(UpgradeDialog upgradedialog) {
        this.dialog = upgradedialog;
    }

    public final void onClick(View view) {
        dialog.stopSelf();
    }
}
