/*
 * Service that runs the upgrade flow without an activity and draws its dialogs as system alert
 * windows. It has its own showDialog, dismissDialog and removeDialog over a static SparseArray
 * cache keyed by dialog id, and onCreateDialog builds each dialog lazily. onStartCommand reads the
 * launch extras and calls onResume, which shows the dialog named by the static now_dialog and
 * discards the rest. Download callbacks from OnlineUpgradeTask are posted through a main-thread
 * Handler to runnables. The service calls stopSelf on success, and onDestroy kills the whole
 * process.
 */
package com.oppo.upgrade.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oppo.upgrade.task.OnlineUpgradeTask;
import com.oppo.upgrade.task.OnlineUpgradeTask.UpdateDownloadInfo;
import com.oppo.upgrade.util.GetResource;
import com.oppo.upgrade.util.PrefUtil;
import com.oppo.upgrade.util.Util;

public class UpgradeDialog extends Service implements UpdateDownloadInfo
{

	private static final int DIALOG_UPGRADE = 1;
	private static final int DIALOG_SUBMITING = 2;
	private static final int DIALOG_WRONGMD5 = 3;
	/**
	 * Shown when the launch intent says no upgrade is needed.
	 */
	private static final int DIALOG_NO_UPGRADE = 4;

	Context ctx;

	/**
	 * Static, so every instance of the service shares the running task.
	 */
	static OnlineUpgradeTask task;
	NotificationManager mNotificationMgr;
	/**
	 * Which dialog onResume shows next. It starts at 1, the upgrade prompt.
	 */
	static int now_dialog = 1;
	/**
	 * Cache of built dialogs keyed by id. It is static, so it is shared across service instances
	 * until the process ends.
	 */
	private final static SparseArray mDialogs = new SparseArray(3);
	/**
	 * Created in onCreate, which runs on the main thread, so runnables posted to it can change
	 * views.
	 */
	private Handler mHandler;

	TextView tvNotice;

	private Button backgroundButton;

	private Button cancelButton;
	private String apkSize;
	private TextView tvHint;

	ProgressBar pbBar;

	/**
	 * A value of 2 selects the force-upgrade text in onCreateDialog. Any other value, including
	 * the starting -1 and the 0 default from the intent, selects the normal upgrade text.
	 */
	int upgradeFlag = -1;

	@Override
	public void onCreate()
	{
		this.ctx = this;
		this.mHandler = new Handler();
		this.mNotificationMgr = (NotificationManager) this.ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		OnlineUpgradeTask.mainActivityClass = this.getClass();

	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Reads the cached progress dialog directly. Views are refreshed only when that dialog is
		// current and has been built.
		final Dialog dialog = (Dialog) mDialogs.get(DIALOG_SUBMITING);
		if ((now_dialog == DIALOG_SUBMITING) && (dialog != null && this.cancelButton != null))
		{
			dialog.setTitle(getApplicationContext().getString(GetResource.getStringResource(getApplicationContext(), "upgrade_dialog_force_upgrade_title")));
			// Same status check as the activity version, but there is no pause button to relabel
			// here.
			if (task.getDownloadStatus() == 1) // 下载已暂停
			{
				this.mNotificationMgr.cancel(10011);
				this.tvNotice.setText(GetResource.getStringResource(this.ctx, "upgrade_dialog_download_pause"));
				this.pbBar.setVisibility(View.GONE);
			}
			else
			{
				this.tvNotice.setText(GetResource.getStringResource(this.ctx, "upgrade_dialog_download_ing"));
				this.pbBar.setVisibility(View.VISIBLE);
			}
			this.cancelButton.setText(GetResource.getStringResource(this.ctx, "upgrade_download_cancel")); // 取消
		}
		super.onConfigurationChanged(newConfig);
	}

	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (intent != null)
		{
			this.upgradeFlag = intent.getIntExtra("upgradeFlag", 0);
			boolean need_upgrade = intent.getBooleanExtra("need_upgrade", true);
			// need_upgrade defaults to true. Only an explicit false switches to the no-upgrade
			// dialog; otherwise now_dialog keeps its previous value.
			if (!need_upgrade) now_dialog = DIALOG_NO_UPGRADE;
		}
		// Every start command shows the dialog for now_dialog, including repeated starts while the
		// service is already running.
		onResume();
		return super.onStartCommand(intent, flags, startId);
	}

	
	public Dialog onCreateDialog(int id)
	{
		// The message is built for every id, but only the upgrade dialog uses it.
		String upgradeMsg = "";
		Util.debugMsg("createDilaog:" + id);
		if(this.upgradeFlag == 2){
			upgradeMsg = this.getString(
					GetResource.getStringResource(this.getApplicationContext(), "upgrade_dialog_force_upgrade_label"),
					PrefUtil.getNewVersionName(getApplicationContext()),
					PrefUtil.getUpgradeComment(getApplicationContext()));
		}else{
			// The normal label also takes the app name, besides the new version name and the
			// upgrade comment.
			upgradeMsg = getString(
					GetResource.getStringResource(getApplicationContext(), "upgrade_dialog_upgrade_label"),
					ctx.getString(GetResource.getStringResource(ctx, "app_name")),
					PrefUtil.getNewVersionName(this), PrefUtil.getUpgradeComment(this));
		}
		Dialog dialog = null;
		LayoutInflater factory = LayoutInflater.from(this);
		switch (id)
		{
		case DIALOG_UPGRADE:
			now_dialog = DIALOG_UPGRADE;
			View layout1 = factory.inflate(GetResource.getLayoutResource(ctx, "upgrade_dialog"), null);
			TextView title_View1 = (TextView) layout1.findViewById(GetResource.getIdResource(ctx, "upgrade_tv_hint"));
			title_View1.setText(upgradeMsg);
			// A plain Dialog with a transparent theme and a custom layout, so the ok and cancel
			// buttons come from the layout rather than from an AlertDialog.
			dialog = new Dialog(this, GetResource.getStyleResource(this, "transparent_dialog_theme"));
			dialog.setContentView(layout1);
			Button okButton = (Button) layout1.findViewById(GetResource.getIdResource(ctx, "upgrade_dialog_ok"));
			okButton.setOnClickListener(new UpgradeDownloadClickListener(this));
			// This dialog keeps the default cancelable setting, so a back press reaches
			// UpgradeCancelListener.
			dialog.setOnCancelListener(new UpgradeCancelListener(this));
			Button cancelButton = (Button) layout1.findViewById(GetResource.getIdResource(ctx, "upgrade_dialog_cancel"));
			cancelButton.setOnClickListener(new UpgradeExitClickListener(this));
			break;
		case DIALOG_SUBMITING:
			now_dialog = DIALOG_SUBMITING;
			// Cleared so that initApkSize, which onResume runs after showDialog, fills in the size
			// for this download.
			this.apkSize = null;
			View layout2 = factory.inflate(GetResource.getLayoutResource(this.ctx, "upgrade_alert_dialog_download_progress"), null);
			this.pbBar = (ProgressBar) layout2.findViewById(GetResource.getIdResource(this.ctx, "upgrade_pb_dailog"));

			this.tvHint = (TextView) layout2.findViewById(GetResource.getIdResource(this.ctx, "upgrade_tv_hint"));
			this.tvHint.setText(PrefUtil.getDownloadProgress(this.ctx) + "%");
			this.tvHint.setVisibility(View.VISIBLE);

			this.tvNotice = (TextView) layout2.findViewById(GetResource.getIdResource(this.ctx, "upgrade_tv_notice"));
			this.tvNotice.setText(GetResource.getStringResource(this.ctx, "upgrade_dialog_download_ing"));

			this.backgroundButton = (Button) layout2.findViewById(GetResource.getIdResource(this.ctx, "upgrade_download_background"));
			this.cancelButton = (Button) layout2.findViewById(GetResource.getIdResource(this.ctx, "upgrade_download_cancel"));
			this.backgroundButton.setOnClickListener(new UpgradeDismissClickListener(this));
			this.cancelButton.setOnClickListener(new UpgradePauseClickListener(this));
			
			dialog = new Dialog(this, GetResource.getStyleResource(this, "transparent_dialog_theme"));
			dialog.setContentView(layout2);
			// Not cancelable, so back cannot hide the progress dialog.
			dialog.setCancelable(false);
			break;
		case DIALOG_WRONGMD5:
			now_dialog = DIALOG_WRONGMD5;
			View layout3 = factory.inflate(GetResource.getLayoutResource(this.ctx, "upgrade_alert_dialog_text"), null);
			TextView title_View3 = (TextView) layout3.findViewById(GetResource.getIdResource(this.ctx, "upgrade_tv_hint"));
			title_View3.setText(GetResource.getStringResource(this.getApplicationContext(), "upgrade_error_md5"));
			dialog = new AlertDialog.Builder(this)
					.setTitle(GetResource.getStringResource(this.getApplicationContext(), "upgrade_fail"))
					.setView(layout3)
					.setPositiveButton(GetResource.getStringResource(this.getApplicationContext(), "upgrade_retry"), new UpgradeStatisticsClickListener(this))
					.setNegativeButton(GetResource.getStringResource(this.getApplicationContext(), "upgrade_download_cancel"), new UpgradeStopClickListener(this))
					.create();
			break;
		case DIALOG_NO_UPGRADE:
			now_dialog = DIALOG_NO_UPGRADE;
			View layout4 = factory.inflate(GetResource.getLayoutResource(ctx, "upgrade_no_need_dialog"), null);
			TextView title_View4 = (TextView) layout4.findViewById(GetResource.getIdResource(ctx, "upgrade_tv_hint"));
			title_View4
					.setText(GetResource.getStringResource(ctx, "upgrade_no_need"));
			dialog = new Dialog(this, GetResource.getStyleResource(this, "transparent_dialog_theme"));
			dialog.setContentView(layout4);
			// Reuses the okButton variable declared in the upgrade case, because Java switch cases
			// share one scope.
			okButton = (Button) layout4.findViewById(GetResource.getIdResource(ctx, "upgrade_dialog_ok"));
			okButton.setOnClickListener(new UpgradeCloseClickListener(this));
			
			break;
		}
		return dialog;
	}

	final void startDownloadTask(String url, int count)
	{
		// Overwrites the static task each time a download starts.
		task = new OnlineUpgradeTask(this.getApplicationContext(), url, count, this);
		task.execute();
	}

	@Override
	public void onDestroy()
	{
		// Dismisses and forgets all four cached dialogs, then ends the process. That also resets
		// static fields such as now_dialog, task and mDialogs.
		this.removeDialog(DIALOG_SUBMITING);
		this.removeDialog(DIALOG_UPGRADE);
		this.removeDialog(DIALOG_WRONGMD5);
		this.removeDialog(DIALOG_NO_UPGRADE);
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	
	public void onResume()
	{
		try
		{
			// Each case dismisses and uncaches every other dialog, then shows the one for
			// now_dialog, building it if needed, so at most one cached dialog remains.
			switch (now_dialog)
			{
			case DIALOG_UPGRADE:
				this.removeDialogsExclude(DIALOG_UPGRADE);
				this.showDialog(DIALOG_UPGRADE);
				break;
			case DIALOG_SUBMITING:
				this.removeDialogsExclude(DIALOG_SUBMITING);
				this.showDialog(DIALOG_SUBMITING);
				// The size must be set before the progress text below, because that text appends
				// apkSize.
				initApkSize();
				// A saved progress that is not a number throws NumberFormatException. The catch
				// below logs it, leaving the dialog shown without a size.
				innerUpdateDownloadProgress(Integer.parseInt(PrefUtil.getDownloadProgress(this.ctx)));
				break;
			case DIALOG_WRONGMD5:
				this.removeDialogsExclude(DIALOG_WRONGMD5);
				this.showDialog(DIALOG_WRONGMD5);
				break;
			case DIALOG_NO_UPGRADE:
				this.removeDialogsExclude(DIALOG_NO_UPGRADE);
				this.showDialog(DIALOG_NO_UPGRADE);
				break;
			}
		}
		catch (Exception localException)
		{
			// Any failure, including a bad saved size, is logged with the dialog id, and the
			// service keeps running.
			Log.e("UpgradeDialog", "onResume failed to show dialog " + now_dialog, localException);
		}
	}

	/**
	 * Converts the saved APK size from bytes to megabytes with two decimals. For example,
	 * "5242880" gives 5.00 and apkSize "5.00M". A non-numeric or null value throws, and onResume's
	 * catch logs it.
	 */
	final void initApkSize()
	{
		final String fileSize = PrefUtil.getApkSize(this.ctx);
		float size = (float) Float.parseFloat(fileSize) / 1024.0F / 1024.0F;
		this.apkSize = String.format("%.2fM", size).toString();
	}

	public void updateDownloadProgress(long fileSize)
	{
		// Posts the value to the main thread through mHandler.
		this.mHandler.post(new UpgradeProgressRunnable(this, fileSize));
	}

	/**
	 * Despite its name, fileSize is treated as a percentage: it is printed before "%" and given to
	 * the progress bar. With 45, a saved download size of "2359296" bytes and apkSize "5.00M", the
	 * hint reads "45% (2.25M /5.00M)". Each view is updated only if the progress dialog has
	 * created it.
	 */
	final void innerUpdateDownloadProgress(long fileSize)
	{
		if (this.tvHint != null)
		{
			this.tvHint.setVisibility(View.VISIBLE);
			final String downloadSize = PrefUtil.getDownloadSize(this.ctx);
			float size = (float) Float.parseFloat(downloadSize) / 1024.0F / 1024.0F;
			this.tvHint.setText(fileSize + "% (" + String.format("%.2fM", size) + " /" + this.apkSize + ")");
		}

		if (this.pbBar != null)
		{
			this.pbBar.setVisibility(View.VISIBLE);
			this.pbBar.setProgress((int) fileSize);
		}
	}

	public void downloadFail()
	{
		this.mHandler.post(new UpgradeFailRunnable(this));
	}

	public void downloadSuccess()
	{
		// Resets now_dialog so a later start shows the prompt, then stops the service, which leads
		// to onDestroy and the process kill.
		now_dialog = DIALOG_UPGRADE;
		this.stopSelf();
	}

	public void wrongMD5()
	{
		this.mHandler.post(new UpgradeCompleteRunnable(this));
	}

	/**
	 * Hides the dialog but keeps it cached, so the next showDialog reuses the same instance. Ids
	 * that are not cached are ignored.
	 */
	final void dismissDialog(int id)
	{
		Dialog dialog = (Dialog) mDialogs.get(id);
		if (dialog != null)
		{
			dialog.dismiss();
		}
	}

	/**
	 * A dialog is built only on first use and then cached. TYPE_SYSTEM_ALERT lets its window
	 * appear without an activity, and the layout parameters size it to its content and centre it.
	 */
	final void showDialog(int id)
	{
		Dialog d = (Dialog) mDialogs.get(id);

		if (d == null)
		{
			d = this.onCreateDialog(id);
			mDialogs.put(id, d);
			d.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			WindowManager.LayoutParams attributes = d.getWindow().getAttributes();
			setDisplayLayoutParams(attributes);
			d.getWindow().setAttributes(attributes);
		}

		d.show();

	}

	/**
	 * Unlike dismissDialog, this also drops the cached instance, so the next showDialog rebuilds
	 * it.
	 */
	final void removeDialog(int id)
	{
		Dialog dialog = (Dialog) mDialogs.get(id);
		if (dialog != null)
		{
			dialog.dismiss();
			mDialogs.remove(id);
		}
	}

	final void removeDialogsExclude(int id)
	{
		Dialog dialog;
		Object key;
		int size = mDialogs.size();
		// 倒序遍历, 删除时不影响尚未访问的下标
		for (int i = size - 1; i >= 0; i--)
		{
			if (id != mDialogs.keyAt(i))
			{
				dialog = (Dialog) mDialogs.valueAt(i);
				dialog.dismiss();
				key = mDialogs.keyAt(i);
				// keyAt gives an int that is boxed into key. The cast back to Integer unboxes it
				// for SparseArray.remove(int).
				mDialogs.remove((Integer) key);
			}
		}
	}

	private void setDisplayLayoutParams(WindowManager.LayoutParams params)
	{
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
	}

	@Override
	public void downloadStart() {
		// When the task starts a download, posts UpgradeResetRunnable to the main thread.
		this.mHandler.post(new UpgradeResetRunnable(this));
	}

}
