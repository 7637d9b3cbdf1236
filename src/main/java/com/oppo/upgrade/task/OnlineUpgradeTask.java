/*
 * Downloads an update APK in the background with resume support: the byte offset, total size,
 * percent and status are saved through PrefUtil, so a later task continues from the partial file.
 * The constructor builds a progress notification and restores the saved percent. doInBackground
 * resumes or restarts the transfer and retries on exceptions; publishProgress feeds
 * onProgressUpdate and notifyUpdate. onPostExecute checks the file's MD5 and size, then opens the
 * installer or clears the saved state. stopDownload and onCancelled set a flag that the read loop
 * polls.
 */
package com.oppo.upgrade.task;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.oppo.upgrade.model.ForceUpgradeCancelCallBack;
import com.oppo.upgrade.util.GetResource;
import com.oppo.upgrade.util.PrefUtil;
import com.oppo.upgrade.util.Util;
import com.oppo.upgrade.util.http.MyHttpClient;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public class OnlineUpgradeTask extends AsyncTask<Void, Integer, Boolean> {

	/**
	 * updateDownloadProgress and downloadStart are called from doInBackground on the worker
	 * thread. downloadSuccess, wrongMD5 and downloadFail are called from onPostExecute on the main
	 * thread.
	 */
	public interface UpdateDownloadInfo {
		public void updateDownloadProgress(long progress);

		public void downloadSuccess();

		public void downloadStart();

		public void downloadFail();

		public void wrongMD5();
	}

	private final Context ctx;
	private final UpdateDownloadInfo mListener;
	/**
	 * Must be assigned before construction, because initNotification builds the notification's
	 * click intent from it and checks whether it is an Activity or a service.
	 */
	public static Class mainActivityClass;

	private long fileSize;
	/**
	 * Bytes already in the file, which is also the seek offset and the start of the Range header.
	 */
	private long downSize;

	private NotificationManager mNotificationMgr;

	public static final int NOTIFY_UPGRADE = 10011;
	
	/**
	 * Bytes rewound before resuming, and the unit of the 60 KB persist threshold.
	 */
	private static final int BACK_SIZE = 1024;
	/**
	 * Status codes are stored in preferences as decimal strings.
	 */
	public static final int DOWNLOADING = 0;
	public static final int PAUSE = 1;
	public static final int COMPLETE = 2;
	public static final int DOWNLOAD_RECOVER = 3;
	public static final int MSG_WHAT_UPDATE_PROGRESS = 111222333;

	/**
	 * The default 0 equals DOWNLOADING, so a fresh task resumes whenever downSize is above 0.
	 */
	private int mDownloadStatus;
	private int retryTime;
	private String downloadUrl;
	private int mProgress;

	/**
	 * Starts at -1 so the first notifyUpdate call always posts.
	 */
	private int mLastProgress = -1; // for notification update

	private int res_noti_upgrade_download_title;
	private int res_noti_upgrade_download_percent;
	private int res_noti_upgrade_download_progress;
	private CharSequence appName = "";
	private final Notification mNotification;
	/**
	 * Volatile because the main thread sets it and the worker loop reads it.
	 */
	private volatile boolean bStop = false;
	public boolean doingRequest;

	public static ForceUpgradeCancelCallBack cancelCallBack;

	public OnlineUpgradeTask(Context context, String url, int upgradeType,
			UpdateDownloadInfo listener) {
		super();
		mNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		ctx = context;
		downloadUrl = url;
		mListener = listener;
		bStop = false;
		mNotification = new Notification();
		initNotification(mNotification);
		// Restores the saved percent so the first progress callback reports the earlier value.
		String sProgress = PrefUtil.getDownloadProgress(ctx);
		if(!TextUtils.isEmpty(sProgress)){
			mProgress = Integer.parseInt(sProgress);
		}
	}

	@Override
	public Boolean doInBackground(Void... arg) {
		doingRequest = true;
		File file = new File(Util.getDownloadDir(ctx));
		if (!file.exists()) {
			file.mkdirs();
		}
		File downloadFile = new File(Util.getDownloadPath(ctx));
		Util.debugMsg("path:" + Util.getDownloadPath(ctx));
		// Saved state is reused only when a non-empty partial file exists; otherwise the saved
		// state is cleared and the download starts fresh.
		if (downloadFile.exists() && downloadFile.length() > 0) {
			int status = Integer.parseInt(PrefUtil.getDownloadStatus(ctx));
			if (status == DOWNLOADING) {
				downSize = Long.parseLong(PrefUtil.getDownloadSize(ctx));
			}
			if (status == COMPLETE) {
				mDownloadStatus = COMPLETE;
				downSize = Long.parseLong(PrefUtil.getDownloadSize(ctx));
				fileSize = Long.parseLong(PrefUtil.getApkSize(ctx));
				// A finished earlier download with matching sizes skips the network, and
				// onPostExecute still verifies it.
				if ((downSize == fileSize) && (fileSize > 0)) {
					doingRequest = false;
					return true;
				}
			}
			if (status == PAUSE) {
				mDownloadStatus = PAUSE;
				downSize = Long.parseLong(PrefUtil.getDownloadSize(ctx));
			}

		} else {
			PrefUtil.removeApkSize(ctx);
			PrefUtil.removeDownloadProgress(ctx);
			PrefUtil.removeDownloadStatus(ctx);
		}

		mListener.updateDownloadProgress(mProgress);
		// Rewinds the offset by BACK_SIZE and clamps it at zero. For example, 5000 becomes 3976,
		// and 800 becomes 0.
		downSize = downSize - BACK_SIZE > 0 ? downSize - BACK_SIZE : 0;
		if (downloadUrl == null || downloadUrl.equals("")) {
			downloadUrl = PrefUtil.getNewDownloadUrl(ctx);
		}
		HttpURLConnection conn = null;
		RandomAccessFile cfos = null;

		// Only a caught exception with retries left repeats the loop; every other path returns.
		do {
			if (bStop) {
				Util.debugMsg("end---------" + retryTime);
				doDownFail();
				return false;
			}
			Util.debugMsg("start---------" + retryTime);
			try {
				cfos = new RandomAccessFile(downloadFile, "rw");
				// set values
				conn = MyHttpClient.getUrlConnecttion(ctx, downloadUrl);
				conn.setConnectTimeout(30 * 1000);
				conn.setReadTimeout(30 * 1000);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				doingRequest = false;
				// On resume the total size comes from preferences, because a ranged response
				// reports only the remaining length.
				if ((mDownloadStatus == PAUSE
						|| mDownloadStatus == COMPLETE
						|| mDownloadStatus == DOWNLOADING) && downSize > 0) {
					conn.setRequestProperty("RANGE", "bytes=" + downSize + "-");
					conn.connect();
					fileSize = Long.parseLong(PrefUtil.getApkSize(ctx));
				} else {
					// On a fresh download the content length is the total size and is saved for
					// later resumes and the final check. An unknown length of -1 ends the task
					// with false.
					conn.setRequestProperty("RANGE", "bytes=" + 0 + "-");
					conn.connect();
					if (conn.getContentLength() > 0) {
						fileSize = conn.getContentLength();// apk's total size
						PrefUtil.setApkSize(ctx, fileSize + "");
					}
					if (conn.getContentLength() == -1) {
						return false;
					}
				}
				int REAL_BUFFER_SIZE = 16 * 1024;
				byte[] b = new byte[REAL_BUFFER_SIZE];
				int len = 0;
				mListener.downloadStart();
				if (fileSize == downSize && fileSize > 0) {
					mDownloadStatus = COMPLETE;
					return true;
				}
				// Writing starts at the offset and overwrites whatever bytes follow it.
				cfos.seek(downSize);
				InputStream is = conn.getInputStream();
				long lastUpdateSize = 0;
				if (!bStop) {
					mDownloadStatus = DOWNLOADING;
					PrefUtil.setDownloadStatus(ctx,	mDownloadStatus + "");
					while (ctx != null && !bStop && (len != -1)) {
						len = is.read(b);
						if (len == -1 || bStop) {
							break;
						}
						cfos.write(b, 0, len); // append
						downSize += len;
						// lastUpdateSize starts at 0, so on a resume above 61440 bytes the first
						// chunk triggers a save at once. For example, 3,000,000 of 10,000,000
						// bytes gives a progress of 30.
						if (downSize - lastUpdateSize > 60 * BACK_SIZE) { //每次下載至少要60k才更新進度
							PrefUtil.setDownloadSize(ctx, downSize + "");
							lastUpdateSize = downSize;
							mProgress = (int) (downSize * 100 / fileSize); // progress
							PrefUtil.setDownloadProgress(ctx, mProgress + "");
							Util.debugMsg("------>progress:"+mProgress + ",downsize="+downSize+",len="+len);
							mListener.updateDownloadProgress(mProgress);
							publishProgress(mProgress);
						}
					}
					// The loop ends on end of stream or stop. The status stays PAUSE unless the
					// size check below promotes it to COMPLETE.
					mDownloadStatus = PAUSE;
				}
				// Only the percent and status are written here; the saved size is the one from the
				// last 60 KB checkpoint, so a resume restarts from there.
				setDownLoadData();
				// A user stop returns true with PAUSE, so onPostExecute only removes the
				// notification.
				if (mDownloadStatus == PAUSE && bStop) {
					return true;
				} else if ((downSize == fileSize) && (fileSize > 0)) {
					mDownloadStatus = COMPLETE;
					PrefUtil.setDownloadStatus(ctx, mDownloadStatus + "");
					PrefUtil.setDownloadSize(ctx, downSize + "");
					return true;
				} else {
					return false;
				}
			} catch (SocketTimeoutException e) {
				// One counter serves all exception types, and the post-increment test lets 31
				// retries pass. The failure that finds the counter at 31 ends the task. Retries
				// follow each other with no delay.
				if (retryTime++ > 30) {
					e.printStackTrace();
					doDownFail();
					return false;
				}
			} catch (SocketException e) {
				if (retryTime++ > 30) {
					e.printStackTrace();
					doDownFail();
					return false;
				}
			} catch (ConnectTimeoutException e) {
				if (retryTime++ > 30) {
					e.printStackTrace();
					doDownFail();
					return false;
				}
			} catch (UnknownHostException e) {
				if (retryTime++ > 30) {
					e.printStackTrace();
					doDownFail();
					return false;
				}
			} catch (Exception e) {
				if (retryTime++ > 30) {
					e.printStackTrace();
					doDownFail();
					return false;
				}
			} finally {
				try {
					if (cfos != null) {
						cfos.close();
					}
				} catch (Exception e) {
				}
				try {
					if (conn != null) {
						conn.getInputStream().close();
						conn.disconnect();
					}
				} catch (Exception e) {
				}
			}
			// retry
		} while (true);
	}

	/**
	 * Saves PAUSE status only while the file is incomplete; it runs on stop or when retries are
	 * exhausted.
	 */
	void doDownFail() {
		if (downSize < fileSize) {
			mDownloadStatus = PAUSE;
			setDownLoadData();
			doingRequest = false;
		}
	}

	private void setDownLoadData() {
		PrefUtil.setDownloadProgress(ctx, mProgress + "");
		PrefUtil.setDownloadStatus(ctx, mDownloadStatus + "");
	}

	@Override
	public void onPostExecute(Boolean result) {
		if (mNotificationMgr != null) {
			mNotificationMgr.cancel(NOTIFY_UPGRADE);
		}
		if (result) {
			if (mDownloadStatus == COMPLETE) {
				try {
					File downloadFile = new File(Util.getDownloadPath(ctx));
					String fileMd5 = Util.getMD5(downloadFile);
					String netMd5 = PrefUtil.getFileMD5(ctx);
					Util.debugMsg("fileMd5:" + fileMd5);
					Util.debugMsg("netMd5:" + netMd5);
					// On an MD5 mismatch the file and the saved state are removed, so the next
					// task downloads from zero.
					if (netMd5.equals(fileMd5)) {
						String apkSize = PrefUtil.getApkSize(ctx);
						// The length on disk must also equal the saved APK size; otherwise
						// everything is discarded without a listener callback.
						if (downloadFile.length() == Long.parseLong(apkSize)
								&& downloadFile.length() > 0) {
							// install apk
							Intent intent = new Intent();
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
							intent.setAction(Intent.ACTION_VIEW);
							// ACTION_VIEW on the file URI with the APK MIME type hands the package
							// to the system installer.
							intent.setDataAndType(Uri.fromFile(downloadFile),"application/vnd.android.package-archive");
							ctx.startActivity(intent);
							mListener.downloadSuccess();
						} else {
							downloadFile.delete();
							PrefUtil.removeDownloadProgress(ctx);
							PrefUtil.removeApkSize(ctx);
							PrefUtil.removeDownloadStatus(ctx);
						}
					} else {
						downloadFile.delete();
						PrefUtil.removeDownloadProgress(ctx);
						PrefUtil.removeApkSize(ctx);
						PrefUtil.removeDownloadStatus(ctx);
						mListener.wrongMD5();
					}
				} catch (Exception e) {
					e.printStackTrace();
					mListener.downloadFail();
				}
			}
		} else {
			try {
				// Exceptions thrown by the listener are swallowed here.
				mListener.downloadFail();
			} catch (Exception e) {
			}
		}
		super.onPostExecute(result);
	}

	/**
	 * The stop is cooperative: a read already blocked finishes or times out before the loop sees
	 * the flag.
	 */
	public void stopDownload() {
		bStop = true;
	}

	@Override
	public void onCancelled() {
		bStop = true;
		super.onCancelled();
	}

	@Override
	public void onProgressUpdate(Integer... values) {
		// Runs on the main thread for each publishProgress call.
		notifyUpdate(values[0]);
		super.onProgressUpdate(values);
	}

	/**
	 * update the notification
	 * 
	 * @param newPos
	 *            progress
	 * */
	public void notifyUpdate(final int newPos) {
		// Skips repeated values, and does nothing when notification setup failed.
		if (newPos != mLastProgress && mNotificationMgr != null) {
			// Update the notification
			mNotification.contentView.setTextViewText(
					res_noti_upgrade_download_title, appName);
			mNotification.contentView.setTextViewText(
					res_noti_upgrade_download_percent, newPos + "%");
			mNotification.contentView.setProgressBar(
					res_noti_upgrade_download_progress, 100, newPos, false);
			mNotificationMgr.notify(NOTIFY_UPGRADE, mNotification);
			mLastProgress = newPos;
		}
	}

	/** Initialise the notification to be displayed. **/
	private void initNotification(final Notification notification) {
		// Layout and view ids are resolved by name through GetResource. Any exception nulls
		// mNotificationMgr, which turns off notifyUpdate and the cancel in onPostExecute.
		try {
			Intent intent = new Intent(ctx, mainActivityClass);
			appName = ctx.getString(GetResource.getStringResource(ctx, "app_name"));
			String title = appName + " ";
			// Build the new notification
			notification.icon = android.R.drawable.stat_sys_download;
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			// UpgradeDialog is a service, ForceUpgradeDialog an activity.
			PendingIntent contentIntent = Activity.class.isAssignableFrom(mainActivityClass)
					? PendingIntent.getActivity(ctx, 0, intent, 0)
					: PendingIntent.getService(ctx, 0, intent, 0);
			notification.setLatestEventInfo(ctx, appName, title, contentIntent);
			RemoteViews contentView = new RemoteViews(
					ctx.getPackageName(),
					GetResource.getLayoutResource(ctx, "upgrade_noti_event_progress_bar"));
			res_noti_upgrade_download_title = GetResource.getIdResource(ctx,
					"upgrade_download_title");
			res_noti_upgrade_download_percent = GetResource.getIdResource(ctx,
					"upgrade_download_percent");
			res_noti_upgrade_download_progress = GetResource.getIdResource(ctx,
					"upgrade_download_progress");
			notification.contentView = contentView;
		} catch (Exception e) {
			mNotificationMgr = null;
			e.printStackTrace();
		}
	}

	/**
	 * Holds COMPLETE only after a verified size match; otherwise it holds PAUSE, DOWNLOADING or
	 * the initial 0.
	 */
	public final int getDownloadStatus() {
		return mDownloadStatus;
	}
}
