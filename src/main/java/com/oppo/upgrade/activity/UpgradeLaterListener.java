/*
 * Handler for the prompt's later button. It clears notifications 19191 and 10011, tells any
 * registered cancel callback that the forced upgrade was declined, and finishes
 * ForceUpgradeDialog.
 */
package com.oppo.upgrade.activity;

import android.content.DialogInterface;

/**
 * 
 * 稍后升级
 * 
 * 
 */
final class UpgradeLaterListener implements android.content.DialogInterface.OnClickListener
{

	final ForceUpgradeDialog upgradeDialog;

	UpgradeLaterListener(ForceUpgradeDialog paramUpgradeDialog)
	{
		this.upgradeDialog = paramUpgradeDialog;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		this.upgradeDialog.mNotificationMgr.cancel(19191);
		this.upgradeDialog.mNotificationMgr.cancel(10011);
		if (ForceUpgradeDialog.cancelCallBack != null)
		{
			ForceUpgradeDialog.cancelCallBack.OnForceUpgradeCancel();
		}
		this.upgradeDialog.finish();
	}
}
