/*
 * Callback type held by MediaScanHelper, receiving a scanned path and a Uri.
 */
package com.ixderex.mp3.android.utils;

import android.net.Uri;

public interface OnScanCompleteListener {

    public void onScanCompleted(String path, Uri uri);

}
