/*
 * Records the timing, metadata and outcome of one download attempt. A process-wide counter gives
 * each instance an increasing id. markConnecting stamps the connect time. finish stores the
 * result, and moves the state to FINISH only when the action is in DL and succeeded.
 */
package com.ixderex.mp3.android.download;

import android.util.Log;

final class DownloadAction {

    public static final int DL_STATE_NULL = 0;
    public static final int DL_STATE_CONNECT = 1;
    public static final int DL_STATE_DL = 2;
    public static final int DL_STATE_FINISH = 3;
    /**
     * Counts every instance built; the constructor pre-increments it, so the first action id is 1.
     */
    private static long sActionCount = 0L;

    public int mState = DL_STATE_NULL;
    public boolean mSuccess = true;
    /**
     * Stays -1 until markConnecting stores a wall-clock time in milliseconds.
     */
    public long mConnectedAt = -1L;
    public long mStateChangedAt = 0L;
    public long mStartTime, mDurationSec;
    public long mTotalBytes = 0L;
    public long mSongId = 0L;

    public String mSongName;
    public String mArtist = "";
    public String mTrackTitle = "";
    public String mAlbum = "";
    public String mLyricUrl = "";
    public String mFileName = "";

    long mActionId;

    public DownloadAction() {
        ++sActionCount;
        mActionId = sActionCount;
        mState = DL_STATE_NULL;
    }

    public final void markConnecting() {
        long curTime = System.currentTimeMillis();
        mState = DL_STATE_CONNECT;
        mStateChangedAt = curTime;
        mConnectedAt = curTime;
    }

    /**
     * The outcome is always stored. An action in CONNECT or NULL, or a failed one in DL, keeps its
     * state and only logs when debugging is on.
     */
    public final void finish(boolean success) {
        mSuccess = success;
        if (mState == DL_STATE_DL) {
            if (DownloadLogController.debugLog) {
                Log.d("DownloadLog", "+++endDlAction,DL_STATE_DL");
            }
            if (success) {
                mState = DL_STATE_FINISH;
            }
        } else if (mState == DL_STATE_CONNECT) {
            if (DownloadLogController.debugLog) {
                Log.d("DownloadLog", "+++endDlAction,DL_STATE_CONNECT");
            }
        } else if (DownloadLogController.debugLog) {
            Log.d("DownloadLog", "+++endDlAction,DL_STATE_NULL");
        }
    }
}
