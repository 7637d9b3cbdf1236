package com.oppo.upgrade.model;

/**
 * Told when the user leaves a forced upgrade or the maintenance screen without upgrading, so the
 * host app can close itself.
 */
public interface ForceUpgradeCancelCallBack {
    void OnForceUpgradeCancel();
}
