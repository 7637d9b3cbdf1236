/*
 * Toggle for the pause/resume button in ForceUpgradeDialog's progress dialog, with the static
 * pauseFlag holding the current state. Pausing stops the task and hides the progress bar. Resuming
 * starts a new download task with count 0 and restores the running layout.
 */
package com.oppo.upgrade.activity;

import android.view.View;

import com.oppo.upgrade.util.DownloadConfig;
import com.oppo.upgrade.util.GetResource;

final class PauseButtonListener implements android.view.View.OnClickListener
{

	final ForceUpgradeDialog upgradeDialog;

	PauseButtonListener(ForceUpgradeDialog paramUpgradeDialog)
	{
		this.upgradeDialog = paramUpgradeDialog;
	}

	public final void onClick(View paramView)
	{
		// Clicks are ignored while the task is in the middle of a request.
		if (this.upgradeDialog.task.doingRequest)
		{
			return;
		}

		if (ForceUpgradeDialog.pauseFlag)
		{
			// 恢复下载
			// 设置button
			this.upgradeDialog.pauseButton.setText(GetResource.getStringResource(this.upgradeDialog.ctx, "upgrade_download_pause")); // 暂停

			this.upgradeDialog.tvNotice.setText(GetResource.getStringResource(this.upgradeDialog.ctx, "upgrade_dialog_download_ing"));

			this.upgradeDialog.pbBar.setVisibility(View.VISIBLE);

			// The flag is cleared before the new task starts, so the next click takes the pause
			// branch and stops that task.
			ForceUpgradeDialog.pauseFlag = false; // 标记非暂停状态

			// 重新运行下载工作
			this.upgradeDialog.startDownloadTask(DownloadConfig.DOWNLOAD_NEW_URL, 0);
		}
		else
		{
			// 停止下载 设置button
			this.upgradeDialog.task.stopDownload();

			// Notification 10011 is cleared together with the stop, matching what
			// onConfigurationChanged does for a paused download.
			this.upgradeDialog.mNotificationMgr.cancel(10011);

			this.upgradeDialog.pauseButton.setText(GetResource.getStringResource(this.upgradeDialog.ctx, "upgrade_download_resume")); // 恢复
			this.upgradeDialog.tvNotice.setText(GetResource.getStringResource(this.upgradeDialog.ctx, "upgrade_dialog_download_pause"));
			this.upgradeDialog.pbBar.setVisibility(View.GONE);

			ForceUpgradeDialog.pauseFlag = true; // 标记暂停状态
		}

	}
}
