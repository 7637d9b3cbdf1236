/*
 * Handler for the prompt's upgrade-now button. It checks for free space, then clears notification
 * 19191, starts the download task and uploads statistics.
 */
package com.oppo.upgrade.activity;

import android.content.DialogInterface;

import com.oppo.upgrade.task.UploadStatisticsTask;
import com.oppo.upgrade.util.DownloadConfig;
import com.oppo.upgrade.util.GetResource;
import com.oppo.upgrade.util.Util;

/**
 * 
 * 点击升级
 * 
 * 
 */
final class UpgradeNowListener implements android.content.DialogInterface.OnClickListener
{

	final ForceUpgradeDialog upgradeDialog;

	UpgradeNowListener(ForceUpgradeDialog paramUpgradeDialog)
	{
		this.upgradeDialog = paramUpgradeDialog;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		// Without enough space, a short toast shows the reason and the prompt (id 1) is rebuilt
		// and shown again, because clicking an AlertDialog button dismisses it.
		if (Util.hasEnoughMusicSpace() == false)
		{
			// sd卡空间不足
			Util.shortToast(this.upgradeDialog.ctx, GetResource.getStringResource(this.upgradeDialog.getApplicationContext(), "upgrade_no_enough_space"));
			upgradeDialog.removeDialog(1);
			upgradeDialog.showDialog(1);
			return;
		}
		try
		{
			// An exception from starting the download or the statistics upload is printed and
			// otherwise ignored.
			this.upgradeDialog.mNotificationMgr.cancel(19191);
			this.upgradeDialog.startDownloadTask(DownloadConfig.DOWNLOAD_NEW_URL, 0);
			new UploadStatisticsTask(this.upgradeDialog.ctx).execute();
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}
}
