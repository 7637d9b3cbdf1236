/*
 * Activity that leads the user through a forced upgrade with managed dialogs: a prompt (id 1), a
 * download progress dialog (id 2) and a checksum-failure dialog (id 3). Button listener classes in
 * this package hold the activity and use its package-private fields, such as task, pauseButton and
 * mNotificationMgr, to start, pause or stop downloads. OnlineUpgradeTask reports back through the
 * UpdateDownloadInfo methods, and most of them move to the UI thread with runOnUiThread. The
 * static now_dialog records which dialog was built last, and onResume and onConfigurationChanged
 * use it to rebuild or refresh that dialog.
 */
package com.oppo.upgrade.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oppo.upgrade.model.ForceUpgradeCancelCallBack;
import com.oppo.upgrade.task.OnlineUpgradeTask;
import com.oppo.upgrade.task.OnlineUpgradeTask.UpdateDownloadInfo;
import com.oppo.upgrade.util.DownloadConfig;
import com.oppo.upgrade.util.GetResource;
import com.oppo.upgrade.util.PrefUtil;

public class ForceUpgradeDialog extends Activity implements UpdateDownloadInfo
{
	/**
	 * Called when the user gives up on the forced upgrade. It is static, so it can be set before
	 * any instance exists, and null means nothing is notified.
	 */
	public static ForceUpgradeCancelCallBack cancelCallBack;
	Button cancelButton;
	Context ctx;

	Dialog dialogSubmmiting;

	Dialog dialogWrongMd5;

	Button pauseButton;

	ProgressBar pbBar;

	/**
	 * Id of the dialog built most recently (1 prompt, 2 progress, 3 wrong MD5). It is static, so
	 * it outlives this instance and decides what onResume of the next instance rebuilds.
	 */
	static int now_dialog = 1;

	NotificationManager mNotificationMgr;

	/**
	 * 是否处于暂停状态
	 */
	static boolean pauseFlag = false;

	/**
	 * Current download task. startDownloadTask replaces it each time a download starts, so the
	 * listeners always use the newest one.
	 */
	OnlineUpgradeTask task;

	TextView tvHint;

	TextView tvNotice;
	private static final int DIALOG_UPGRADE = 1;
	private static final int DIALOG_SUBMITING = 2;
	private static final int DIALOG_WRONGMD5 = 3;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.ctx = this;
		this.mNotificationMgr = (NotificationManager) this.ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Stores this activity's class in OnlineUpgradeTask's static mainActivityClass before any
		// task is built.
		OnlineUpgradeTask.mainActivityClass = this.getClass();
		try
		{
			// A failure while showing the prompt is swallowed, so onCreate still goes on to build
			// the task below.
			this.showDialog(DIALOG_UPGRADE);
		}
		catch (Exception e)
		{
		}
		// This task is built but not executed. It keeps task non-null for the listeners, which
		// read task.doingRequest before any download has started, and startDownloadTask later
		// replaces it with a running one.
		this.task = new OnlineUpgradeTask(this.getApplicationContext(), DownloadConfig.DOWNLOAD_NEW_URL, 0, this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Only the progress dialog is refreshed, and only once its views exist. The title and
		// texts are reloaded from resources, so they follow the new configuration, for example a
		// locale change.
		if ((now_dialog == DIALOG_SUBMITING) && (this.dialogSubmmiting != null && this.pauseButton != null && this.cancelButton != null))
		{
			this.dialogSubmmiting.setTitle(this.getApplicationContext().getString(GetResource.getStringResource(this.getApplicationContext(), "upgrade_dialog_force_upgrade_title")));
			// Status 1 gets the same layout PauseButtonListener sets when pausing: the resume
			// label, the pause notice, a hidden progress bar and notification 10011 cleared.
			if (this.task.getDownloadStatus() == 1) // 下载已暂停
			{
				this.mNotificationMgr.cancel(10011);
				this.pauseButton.setText(GetResource.getStringResource(this.ctx, "upgrade_download_resume")); // 恢复
				this.tvNotice.setText(GetResource.getStringResource(this.ctx, "upgrade_dialog_download_pause"));
				this.pbBar.setVisibility(View.GONE);
			}
			else
			{
				this.pauseButton.setText(GetResource.getStringResource(this.ctx, "upgrade_download_pause")); // 暂停
				this.tvNotice.setText(GetResource.getStringResource(this.ctx, "upgrade_dialog_download_ing"));
				this.pbBar.setVisibility(View.VISIBLE);
			}

			this.cancelButton.setText(GetResource.getStringResource(this.ctx, "upgrade_download_cancel")); // 取消
		}
		super.onConfigurationChanged(newConfig);
	}



	@Override
	public Dialog onCreateDialog(int id, Bundle args)
	{
		Dialog dialog = null;
		// The base result is discarded. The switch below sets dialog, and its default branch asks
		// the one-argument overload instead.
		super.onCreateDialog(id, args);
		LayoutInflater factory = LayoutInflater.from(this);
			switch (id)
			{
			case DIALOG_UPGRADE:
			{
				now_dialog = DIALOG_UPGRADE;
				View layout1 = factory.inflate(GetResource.getLayoutResource(ctx, "upgrade_alert_dialog_text"), null);
				TextView title_View1 = (TextView) layout1.findViewById(GetResource.getIdResource(ctx, "upgrade_tv_hint"));
				// The prompt text is the force-upgrade label, formatted with the saved new version
				// name and upgrade comment.
				title_View1
						.setText(this.getApplicationContext().getString(
								GetResource.getStringResource(this.getApplicationContext(), "upgrade_dialog_force_upgrade_label"),
								PrefUtil.getNewVersionName(this), PrefUtil.getUpgradeComment(this)));
				// Not cancelable, so back cannot dismiss the prompt and the user must pick upgrade
				// now or later.
				dialog = new AlertDialog.Builder(this)
						.setTitle(
								this.getApplicationContext().getString(
										GetResource.getStringResource(this.getApplicationContext(), "upgrade_dialog_force_upgrade_title"))).setView(layout1)
						.setPositiveButton(GetResource.getStringResource(getApplicationContext(), "upgrade_update_now"), new UpgradeNowListener(this))
						.setNegativeButton(GetResource.getStringResource(getApplicationContext(), "upgrade_update_later"), new UpgradeLaterListener(this))
						.setCancelable(false).create();
				break;
			}
			case DIALOG_SUBMITING:
			{
				now_dialog = DIALOG_SUBMITING;
				// Each newly built progress dialog starts in the running state, which matches the
				// pause label set on its button.
				pauseFlag = false; // 处于非暂停状态
				View layout2 = factory.inflate(GetResource.getLayoutResource(this.ctx, "upgrade_alert_dialog_download_progress"), null);
				this.pbBar = (ProgressBar) layout2.findViewById(GetResource.getIdResource(this.ctx, "upgrade_pb_dailog"));

				this.tvHint = (TextView) layout2.findViewById(GetResource.getIdResource(this.ctx, "upgrade_tv_hint"));
				// Shows the last saved percentage at once, for example "37%", before the task
				// reports any new progress.
				this.tvHint.setText(PrefUtil.getDownloadProgress(this.ctx) + "%");
				this.tvHint.setVisibility(View.VISIBLE);

				this.tvNotice = (TextView) layout2.findViewById(GetResource.getIdResource(this.ctx, "upgrade_tv_notice"));
				this.tvNotice.setText(GetResource.getStringResource(this.ctx, "upgrade_dialog_download_ing"));

				this.pauseButton = (Button) layout2.findViewById(GetResource.getIdResource(this.ctx, "upgrade_download_pause"));
				this.cancelButton = (Button) layout2.findViewById(GetResource.getIdResource(this.ctx, "upgrade_download_cancel"));

				// Pause toggles the download and cancel abandons it. Both listeners read this
				// activity's fields directly.
				this.pauseButton.setOnClickListener(new PauseButtonListener(this));

				this.cancelButton.setOnClickListener(new CancelButtonListener(this));

				AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(
						this.getApplicationContext()
								.getString(GetResource.getStringResource(this.getApplicationContext(), "upgrade_dialog_force_upgrade_title"))).setView(layout2);
				builder.setCancelable(false);
				this.dialogSubmmiting = builder.create();
				dialog = this.dialogSubmmiting;
				break;
			}
			case DIALOG_WRONGMD5:
			{
				now_dialog = DIALOG_WRONGMD5;
				View layout3 = factory.inflate(GetResource.getLayoutResource(this.ctx, "upgrade_alert_dialog_text"), null);
				TextView title_View3 = (TextView) layout3.findViewById(GetResource.getIdResource(this.ctx, "upgrade_tv_hint"));
				title_View3.setText(GetResource.getStringResource(this.getApplicationContext(), "upgrade_error_md5"));
				// Retry and cancel go to ForceUpgradeDownloadListener and
				// ForceUpgradeCancelListener. Unlike the other two dialogs, this one keeps the
				// default cancelable setting.
				dialog = new AlertDialog.Builder(this)
						.setTitle(GetResource.getStringResource(this.getApplicationContext(), "upgrade_fail"))
						.setView(layout3)
						.setPositiveButton(GetResource.getStringResource(this.getApplicationContext(), "upgrade_retry"), new ForceUpgradeDownloadListener(this))
						.setNegativeButton(GetResource.getStringResource(this.getApplicationContext(), "upgrade_download_cancel"), new ForceUpgradeCancelListener(this))
						.create();
				break;
			}
			default:
			{
				dialog = super.onCreateDialog(id);
			}
			}
		return dialog;
	}



	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		try
		{
			// On every resume the prompt or the wrong-MD5 dialog is rebuilt from scratch.
			// removeDialog drops the cached instance, so showDialog calls onCreateDialog again.
			// The progress dialog is removed too, so only one of them remains. When now_dialog is
			// 2, nothing is rebuilt.
			if (now_dialog == DIALOG_UPGRADE)
			{
				this.removeDialog(DIALOG_SUBMITING);
				this.removeDialog(DIALOG_UPGRADE);
				this.showDialog(DIALOG_UPGRADE);
			}
			else if (now_dialog == DIALOG_WRONGMD5)
			{
				this.removeDialog(DIALOG_SUBMITING);
				this.removeDialog(DIALOG_WRONGMD5);
				this.showDialog(DIALOG_WRONGMD5);
			}
		}
		catch (Exception e)
		{
		}

		super.onResume();
	}

	/**
	 * Overwrites task with a new OnlineUpgradeTask for url and count and starts it. The previous
	 * reference is simply replaced here.
	 */
	final void startDownloadTask(String url, int count)
	{
		this.task = new OnlineUpgradeTask(this.getApplicationContext(), url, count, this);
		this.task.execute();
	}

	/**
	 * Called by the task. It hands the value to a runnable on the UI thread, because views may
	 * only be changed there.
	 */
	public void updateDownloadProgress(long fileSize)
	{
		this.runOnUiThread(new ForceUpgradeProgressRunnable(this, fileSize));
	}

	public void downloadFail()
	{
		this.runOnUiThread(new ForceUpgradeFailRunnable(this));
	}

	/**
	 * Only resets now_dialog, so the next resume shows the prompt again. Unlike the other
	 * callbacks, it does not move to the UI thread.
	 */
	public void downloadSuccess()
	{
		now_dialog = DIALOG_UPGRADE;
	}

	/**
	 * Reports a checksum mismatch through a runnable that runs on the UI thread.
	 */
	public void wrongMD5()
	{
		this.runOnUiThread(new ForceUpgradeCompleteRunnable(this));
	}

	/**
	 * Nothing is done when a download starts.
	 */
	@Override
	public void downloadStart() {
	}
}
