/*
 * View click handler that dismisses dialog 2 of the UpgradeDialog service while the service keeps
 * running.
 */
package com.oppo.upgrade.activity;

import android.view.View;

final class UpgradeDismissClickListener implements View.OnClickListener {

    final UpgradeDialog dialog;

    UpgradeDismissClickListener(UpgradeDialog upgradedialog) {
        this.dialog = upgradedialog;
    }

    public final void onClick(View view) {
        dialog.dismissDialog(2);
    }
}
