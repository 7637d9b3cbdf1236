/*
 * Callback passed to CheckUpgrade that only logs a debug line when a forced upgrade is cancelled.
 */
package com.oppo.speechassist;

import com.oppo.speechassist.util.Logger;
import com.oppo.upgrade.model.ForceUpgradeCancelCallBack;

final class UpgradeCancelListener implements ForceUpgradeCancelCallBack {
    @Override
    public final void OnForceUpgradeCancel() {
    	Logger.debug("speech UpdateManager", "OnForceUpgradeCancel");
    }
}
