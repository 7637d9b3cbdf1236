/*
 * Receives the install result for a downloaded app and reports it. It looks up the progress
 * handler registered under the app name given at construction and sends it a final drawable for
 * success or failure. On success it also records the installed package name under that app name
 * and announces the result. In both cases it then deletes the downloaded file and calls
 * AppDownloader.removeInstalled.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.Context;
import android.content.pm.IPackageInstallObserver;
import android.content.res.Resources;

import com.oppo.speechassist.util.Logger;

final class PackageInstallObserver extends IPackageInstallObserver.Stub {
    String appName;
    Context context;
    /**
     * Only returnCode 1 counts as success; every other code takes the failure branch.
     */
    final int INSTALL_SUCCEEDED = 1;

    public PackageInstallObserver(String packageName, Context context) {
        this.appName = packageName;
        this.context = context;
    }

    /**
     * packageName is the name the installer reports, while appName is the key for the handler and
     * package maps; the success branch links the two in AppHelper.packageNames.
     */
    public final void packageInstalled(String packageName, int returnCode) {
        Logger.debug("lmorel AppHelper", "packageInstalled");
        Logger.debug("lmorel AppHelper", "packageName: " + packageName);
        Logger.debug("lmorel AppHelper", "returnCode: " + returnCode);

        DownloadProgressHandler uiHandler = (DownloadProgressHandler) AppHelper.downloadHandlers.get(appName);
        Resources resources;
        String hintInstalledWord;

        if (returnCode == INSTALL_SUCCEEDED) {
            resources = context.getResources();
            uiHandler.sendMessage(uiHandler.obtainMessage(1, resources.getDrawable(2130837521)));

            AppHelper.packageNames.put(appName, packageName);
            AppHelper.speakSearchResult(appName, context);
        } else {
            Logger.error("lmorel AppHelper", "!!!error: packageInstalled install is not SUCCEEDED");

            resources = context.getResources();
            uiHandler.sendMessage(uiHandler.obtainMessage(1, resources.getDrawable(2130837520)));

            hintInstalledWord = context.getString(2131362016);
            // Same insertion as the download-failure toast: the quoted app name goes after the
            // first four characters of the string.
            AppHelper.showToast(hintInstalledWord.substring(0, 4) + "\u201c" + AppHelper.getAppName(appName) + "\u201d" + hintInstalledWord.substring(4));
        }

        AppHelper.deleteAppFile2(appName, context);
        AppDownloader.removeInstalled(appName);
    }
}
