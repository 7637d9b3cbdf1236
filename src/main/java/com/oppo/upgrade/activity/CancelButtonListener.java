/*
 * Click handler for the cancel button in the force-upgrade progress dialog. It stops the running
 * download, clears both upgrade notifications, notifies any registered cancel callback and closes
 * the hosting activity.
 */
package com.oppo.upgrade.activity;

import android.view.View;

final class CancelButtonListener implements android.view.View.OnClickListener
{

	final ForceUpgradeDialog upgradeDialog;

	CancelButtonListener(ForceUpgradeDialog paramUpgradeDialog)
	{
		this.upgradeDialog = paramUpgradeDialog;
	}

	public final void onClick(View paramView)
	{
		// Clicks are ignored while the task reports a request in progress.
		if (this.upgradeDialog.task.doingRequest)
		{
			return;
		}
		this.upgradeDialog.task.stopDownload();

		this.upgradeDialog.mNotificationMgr.cancel(19191);
		this.upgradeDialog.mNotificationMgr.cancel(10011);

		if (ForceUpgradeDialog.cancelCallBack != null)
		{
			ForceUpgradeDialog.cancelCallBack.OnForceUpgradeCancel();
		}
		this.upgradeDialog.finish();
	}
}
