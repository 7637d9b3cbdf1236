package com.ixderex.mp3.android.download.db;

import android.net.Uri;

/**
 * Names of the download table (authority "TingMp3", as DownloadDatabaseHelper matches it).
 */
public final class DownloadColumns {

    private static final Uri CONTENT_URI = Uri.parse("content://TingMp3/download");

    private DownloadColumns() {
    }

    /** The whole-table URI; a row's URI is this followed by "/" and its id. */
    public static Uri getContentUri() {
        return CONTENT_URI;
    }
}
