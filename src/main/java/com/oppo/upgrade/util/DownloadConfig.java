package com.oppo.upgrade.util;

/**
 * Download target shared by the check and the dialogs: the new package's URL and the package
 * name the prefs keys are built from.
 */
public class DownloadConfig {
    public static String DOWNLOAD_NEW_URL;
    public static String PACKAGE_NAME;
}
