/*
 * Installs a downloaded app on a background thread. It first updates the app's button through its
 * DownloadProgressHandler, then picks the .opk name after decrypting or the plain .apk name,
 * checks that the file exists and calls the hidden install API with a PackageInstallObserver. If
 * decryption fails or the file is missing, it resets the button image, removes the app through
 * AppDownloader.removeInstalled and shows a reply. If the hidden call throws, it opens the system
 * installer activity instead.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;

import com.oppo.speechassist.util.Logger;
import com.oppo.standin.HiddenPackageInstall;

import java.io.File;

final class AppInstallThread extends Thread {

	String appName;
	Context context;

	public AppInstallThread(String appName, Context context) {
		super("installThread");
		this.appName = appName;
		this.context = context;
	}

	@Override
	public final void run() {
		Logger.debug("jdoe AppHelper", "installThread");
		String filePath = null;
		boolean encypt = false;
		String fileName = "";
		// This requires that AppHelper.downloadApp2 has already stored a handler for this app
		// name.
		DownloadProgressHandler handler = (DownloadProgressHandler) AppHelper.downloadHandlers
				.get(this.appName);
		Message handlerMessage = handler.obtainMessage(1, this.context
				.getResources().getDrawable(2130837522));
		handler.sendMessage(handlerMessage);
		File path = this.context
				.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// true selects the .opk name and requires a non-null decrypted path; false uses the .apk
		// name.
		encypt = AppDownloadInfo.isCompleted(this.appName);
		Logger.debug("jdoe AppHelper", "encypt: " + encypt);
		if (encypt == true) {
			fileName = AppHelper.getAppName(this.appName) + ".opk";
			// 解密文件
			filePath = AppDownloadInfo.decryptApk2(this.appName,
					AppHelper.getAppName(this.appName), this.context);
			Logger.debug("jdoe AppHelper", "filePath: " + filePath);
			if (filePath == null) {
				Logger.error("jdoe AppHelper",
						"!!!error AppHelper InstallThread filePath == null");
				handlerMessage = handler.obtainMessage(1, this.context
						.getResources().getDrawable(2130837520));
				handler.sendMessage(handlerMessage);
				AppDownloader.removeInstalled(this.appName);
				String replyid = this.context.getString(2131362016);
				// Unlike AppHelper's replies, the app name is inserted after the first four
				// characters without quote marks.
				String prompt = replyid.substring(0, 4)
				+ AppHelper.getAppName(this.appName)
				+ replyid.substring(4);
				AppHelper.showToast(prompt);
				return;
			}
		} else {
			fileName = AppHelper.getAppName(this.appName) + ".apk";
		}

		File apkfile = new File(path, fileName);
		Logger.debug("jdoe AppHelper", "apkfile.getAbsolutePath(): "
				+ apkfile.getAbsolutePath());

		if (!apkfile.exists()) {
			Logger.error("jdoe AppHelper",
					"!!!error installThread apkfile is not exist");
			handlerMessage = handler.obtainMessage(1, this.context
					.getResources().getDrawable(2130837520));
			handler.sendMessage(handlerMessage);
			AppDownloader.removeInstalled(this.appName);
			String replyid = this.context.getString(2131362017);
			String prompt = replyid.substring(0, 4)
			+ AppHelper.getAppName(this.appName)
			+ replyid.substring(4);
			AppHelper.showToast(prompt);
			return;
		}
		Uri uri = Uri.fromFile(new File(apkfile.getAbsolutePath()));

		PackageManager manager = this.context.getPackageManager();
		PackageInstallObserver observer = new PackageInstallObserver(
				this.appName, this.context);
		try {
			// INSTALL_REPLACE_EXISTING lets the install overwrite an app with the same package
			// that is already on the device.
			HiddenPackageInstall.installPackage(manager, uri, observer,
					PackageManager.INSTALL_REPLACE_EXISTING, null);
		} catch (Exception e) {
			Logger.error("jdoe AppHelper",
					"error: installThread permission problem");
			AppDownloader.removeInstalled(this.appName);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			// FLAG_ACTIVITY_NEW_TASK is required because the context here need not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.context.startActivity(intent);
			e.printStackTrace();
		}

	}
}
