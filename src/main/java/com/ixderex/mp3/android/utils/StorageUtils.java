package com.ixderex.mp3.android.utils;

import android.os.Environment;

public class StorageUtils {
    public static final String PATH_SEPARATOR = "/";

    /** Folder on external storage where downloaded lyric files are kept. */
    public static String getLyricDir() {
        return getDefaultDownloadDirectory() + PATH_SEPARATOR + "lyric";
    }

    /** Folder on external storage where the client keeps what it downloads. */
    public static String getDefaultDownloadDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + PATH_SEPARATOR + "ixderex";
    }
}
