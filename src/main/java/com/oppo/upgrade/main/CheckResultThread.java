/*
 * Applies the result of an upgrade check on a separate thread. A failed check only posts message
 * 11312 to the upgrade's handler. A successful one branches on the response code. For 304 with
 * check type 1, it starts UpgradeDialog with need_upgrade false. For 0, it stores the new
 * version's details in preferences and in DownloadConfig, clearing a stale download first, then
 * notifies the user unless the upgrade flag is 1.
 */
package com.oppo.upgrade.main;

import android.content.Intent;

import com.oppo.upgrade.activity.UpgradeDialog;
import com.oppo.upgrade.util.DownloadConfig;
import com.oppo.upgrade.util.PrefUtil;
import com.oppo.upgrade.util.Util;

import java.io.File;

final class CheckResultThread extends Thread {
	final CheckUpgradeTask task;
	
	/**
	 * 任务是否成功。
	 */
	private final Boolean succeeded;
	
	/**
	 * 如果任务成功则传入真，否则传入假。
	 * @param flag 任务是否成功
	 */
	CheckResultThread(CheckUpgradeTask task,Boolean flag) {
		super();
		this.task = task;
		this.succeeded = flag;
	}
	
	@Override
	public final void run() {
		if (succeeded) {
			if (task.response.code == 304) {
				if (CheckUpgrade.CHECK_UPGRADE_TYPE == 1) {
					Intent intent = new Intent(CheckUpgrade.ctx,UpgradeDialog.class);
					intent.putExtra("need_upgrade",false);
					CheckUpgrade.ctx.startService(intent);
				}
			} else if (task.response.code == 0) {
				// A version code that differs from the stored one means any file at the download
				// path is for another version, so it is deleted along with its saved size,
				// progress, status and MD5. The same version keeps a partial download.
				if (PrefUtil.getNewVersionCode(CheckUpgrade.ctx) != task.upgradeInfo.versionCode) {
					File new_download_file = new File(Util.getDownloadPath(CheckUpgrade.ctx));
					if (new_download_file.exists()) {
						PrefUtil.removeApkSize(CheckUpgrade.ctx);
						PrefUtil.removeDownloadProgress(CheckUpgrade.ctx);
						PrefUtil.removeDownloadStatus(CheckUpgrade.ctx);
						PrefUtil.removeFileMD5(CheckUpgrade.ctx);
						new_download_file.delete();
					}
				}
				// These writes happen even when the version is unchanged, so the URL, MD5 and
				// comment always reflect the latest response.
				PrefUtil.setUpgradeFlag(CheckUpgrade.ctx,task.upgradeInfo.upgradeFlag);
				PrefUtil.setNewVersionCode(CheckUpgrade.ctx,task.upgradeInfo.versionCode);
				PrefUtil.setNewVersionName(CheckUpgrade.ctx,task.upgradeInfo.versionName);
				PrefUtil.setNewDownloadUrl(CheckUpgrade.ctx,task.upgradeInfo.downloadUrl);
				PrefUtil.setFileMD5(CheckUpgrade.ctx, task.upgradeInfo.fileMD5);
				DownloadConfig.DOWNLOAD_NEW_URL = task.upgradeInfo.downloadUrl;
				PrefUtil.setUpgradeComment(CheckUpgrade.ctx,task.upgradeInfo.upgradeComment);
				// The user is notified only when the flag is not 1 and a download URL was
				// returned.
				if (task.upgradeInfo.upgradeFlag != 1) {
					if (task.upgradeInfo.downloadUrl != null && task.upgradeInfo.upgradeFlag != 1) {
						task.checkUpgrade.notifyUpgrade(CheckUpgrade.ctx,task.upgradeInfo.versionName,task.upgradeInfo.upgradeFlag);
					}
				}
			}
		} else {
			task.checkUpgrade.checkHandler.sendEmptyMessage(11312);
		}
	}
}
