/*
 * Collects download statistics and turns them into report URLs through StatsReporter. The per-song
 * path is beginAction, then markActionConnected, finishAction and sendLog; it keeps one current
 * DownloadAction, a song-id to action-id map and up to ten built URLs keyed by action id. The
 * per-log-id path is newLogId, markDownloading, recordEnd, endDownload and sendPendingLog; it uses
 * instance timing fields and a static pending-URL map keyed by the current log id. The private
 * constructor and getInstance allow one instance per process, and the first Context given is kept
 * statically.
 */
package com.ixderex.mp3.android.download;

import android.content.Context;
import android.util.Log;

import com.ixderex.mp3.android.utils.Mp3Logger;
import com.ixderex.mp3.android.utils.StringUtils;

import java.util.HashMap;

final class DownloadLogController {
    private static final Mp3Logger log = Mp3Logger.getLogger("DownloadLog");
    final static boolean debugLog = Mp3Logger.isLogEnabled();
    private static DownloadLogController instance;
    private static StatsReporter statFormatter;
    static Context statContext;
    private static String typeKey = "type=";
    private static long logCounter = 0;
    /**
     * Keyed by log id; endDownload fills it and sendPendingLog drains the entry for currentLogId.
     */
    private static HashMap pendingUrls = new HashMap();
    private static long currentLogId = 0;

    private String mUrl = "";
    private String mSourceUrl = "";
    private String mPageUrl = "";

    private String mSource = "";
    private String mChannel = "";
    private int mDownloadState = 0;
    public long mStartTime = 0;
    public long mDuration = 0;
    public long mTotalTime = 0;

    /**
     * Only one action is tracked at a time. beginAction replaces it, so a later finishAction for
     * an earlier song sees a different id and does nothing.
     */
    private DownloadAction mCurrentAction = null;

    /**
     * Maps action id to a finished report URL; finishAction stops adding once ten are waiting.
     */
    private HashMap mSentLogs = new HashMap();
    /**
     * Maps song id to the latest action id for that song; a later beginAction for the same song
     * overwrites it.
     */
    private HashMap mActionIds = new HashMap();

    private DownloadLogController(Context context) {
        statContext = context;
        statFormatter = StatsReporter.getInstance(context);
    }

    /**
     * Synchronized so concurrent first calls build a single instance; later calls ignore their
     * context argument.
     */
    public synchronized static DownloadLogController getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadLogController(context);
        }
        return instance;
    }

    /**
     * Returns -1 for null input. Otherwise it copies the song metadata into a new action, makes it
     * current and returns its id.
     */
    public final long beginAction(DownloadInfo downloadInfo) {
        long actionId = -1;
        if (downloadInfo == null) {
            return actionId;
        }
        DownloadAction downloadAction = new DownloadAction();
        downloadAction.mSongId = downloadInfo.mSongId;
        downloadAction.mSongName = downloadInfo.tempName;
        downloadAction.mArtist = downloadInfo.mArtist;
        downloadAction.mAlbum = downloadInfo.mAlbum;
        downloadAction.mTrackTitle = downloadInfo.mTrackTitle;
        downloadAction.mStartTime = System.currentTimeMillis();
        mCurrentAction = downloadAction;
        mActionIds.put(downloadAction.mSongId, downloadAction.mActionId);
        actionId = downloadAction.mActionId;
        return actionId;
    }

    public final void finishAction(long songId, boolean success) {
        // Expects beginAction to have run for this song id. The stored action id must match the
        // current action or the call is ignored.
        long actionId = ((Long) mActionIds.get(songId)).longValue();
        if (mCurrentAction == null || actionId != mCurrentAction.mActionId) {
            return;
        }
        mCurrentAction.finish(success);
        if (mSentLogs == null) {
            mSentLogs = new HashMap();
        }

        // Once ten URLs are waiting for sendLog, a finished action is not recorded and remains the
        // current action.
        if (mSentLogs.size() < 10) {
            String prePath = "";
            // Whole seconds, truncated: 2,999 ms gives 2.
            mCurrentAction.mDurationSec = (System.currentTimeMillis()
                    - mCurrentAction.mStartTime) / 1000;
            String postPath = getPostPathForDlAction(mCurrentAction);
            if (!StringUtils.isEmpty(postPath)) {
                prePath = statFormatter.buildUrl();
                prePath += postPath;
                mSentLogs.put(actionId, prePath);
                // Clearing the current action turns later finishAction or markActionConnected
                // calls for this id into no-ops.
                mCurrentAction = null;
            }

        }
    }

    /**
     * Joins each field's parameter with & and prefixes another &, so the result can be appended
     * directly to the output of buildUrl.
     */
    private static String getPostPathForDlAction(DownloadAction download) {
        if (download == null) {
            return "";
        }
        String postPath = statFormatter.getActionParam() + "&"
                + statFormatter.suidParam(Long.toString(download.mSongId)) + "&"
                + statFormatter.svsParam(download.mSongName) + "&"
                + statFormatter.singerParam(download.mArtist) + "&"
                + statFormatter.titleParam(download.mTrackTitle) + "&"
                + statFormatter.albumParam(download.mAlbum) + "&"
                + statFormatter.ptParam(download.mDurationSec) + "&"
                + statFormatter.sParam(download.mSuccess) + "&"
                + statFormatter.fromParam(download.mLyricUrl) + "&"
                + statFormatter.from2Param(download.mFileName) + "&"
                + statFormatter.ctParam(download.mTotalBytes) + "&"
                + statFormatter.stParam(download.mConnectedAt);
        return "&" + postPath;
    }

    public final void markActionConnected(long actionId) {
        if (mCurrentAction == null || actionId != mCurrentAction.mActionId) {
            return;
        }
        mCurrentAction.markConnecting();
    }

    /**
     * Sends and removes the URL that finishAction stored for this song's latest action. Nothing
     * happens if that action never finished or was already sent.
     */
    public final void sendLog(long songId) {
        if (debugLog) {
            Log.d("LogController", "++++sendDlLog,lyricId;" + songId);
        }

        long actionId = ((Long) mActionIds.get(songId)).longValue();
        if (mSentLogs == null || mSentLogs.size() == 0) {
            return;
        }
        String url = (String) mSentLogs.get(actionId);
        if (!StringUtils.isEmpty(url)) {
            mSentLogs.remove(actionId);
            statFormatter.reportAsync(url);
        }
    }

    /**
     * Starts a new log cycle: resets the timing fields and makes the new counter value the current
     * log id, which endDownload compares against.
     */
    public final long newLogId() {
        logCounter++;
        mStartTime = 0;
        mDuration = 0;
        mDownloadState = 0;

        currentLogId = logCounter;
        return logCounter;
    }

    /**
     * Static, so it reads the shared pending map; the URL is removed after reportAsync is called
     * with it.
     */
    public static void sendPendingLog() {
        String url = (String) pendingUrls.get(currentLogId);
        if (!StringUtils.isEmpty(url)) {
            statFormatter.reportAsync(url);
            pendingUrls.remove(currentLogId);
        }
    }

    /**
     * State 1 marks a download in progress and restarts the timer.
     */
    public final void markDownloading() {

        mDownloadState = 1;
        mStartTime = System.currentTimeMillis();
    }

    /**
     * Only success moves the state to 2; a failure leaves it at 1. Example: start 10,000 and end
     * 10,450 give a duration of 450. If the clock reads earlier than the start, the state drops to
     * 0 and the duration is left unchanged.
     */
    public final void recordEnd(boolean success) {
        long endTime = System.currentTimeMillis();
        if (success) {
            mDownloadState = 2;
        }

        if (endTime >= mStartTime) {
            mDuration = endTime - mStartTime;
        } else {
            mDownloadState = 0;
        }
    }

    /**
     * Builds a pending URL only when the state is 1 or 2 and id equals currentLogId. The state is
     * then reset to 0, so a repeated call for the same id does nothing.
     */
    public final void endDownload(long id) {
        if (debugLog) {
            Log.d("DownloadLog", "++endDownloadAction,logId:" + id + ",mDownloadState:"
                    + mDownloadState);
        }

        if (mDownloadState == 1) {
            if (id == currentLogId) {
                mTotalTime = 0;
                // An existing URL for this log id is kept rather than rebuilt.
                String url = (String) pendingUrls.get(logCounter);
                if (StringUtils.isEmpty(url)) {
                    String postPath = buildLogUrl();
                    pendingUrls.put(currentLogId, postPath);
                }

                mDownloadState = 0;
            }
        } else if (mDownloadState == 2) {
            if (id == currentLogId) {
                // Time spent after recordEnd: start 1,000, duration 4,000 and now 6,500 give
                // 1,500.
                mTotalTime = System.currentTimeMillis() - mStartTime - mDuration;
                String url = (String) pendingUrls.get(logCounter);
                if (StringUtils.isEmpty(url)) {
                    String postPath = buildLogUrl();
                    pendingUrls.put(currentLogId, postPath);
                }

                mDownloadState = 0;

            }
        } else {
            if (debugLog) {
                Log.d("DownloadLog", "+++endDownloadAction,DOWNLOAD_STATE_NULL");
            }
        }
    }

    /**
     * Assembles a full report URL from the reporter's fixed parameters and this controller's
     * fields; success is reported as true only for state 2.
     */
    private String buildLogUrl() {
        StringBuilder url = new StringBuilder();
        url.append("http://stats.example/v.gif?").append(statFormatter.getPid()).append("&");
        url.append(statFormatter.getBaseParams()).append("&");
        url.append(statFormatter.getActionParam()).append("&");

        url.append(statFormatter.getModParam()).append("&")
                .append(statFormatter.getUid()).append("&");

        url.append(statFormatter.stParam(mStartTime)).append("&");
        url.append(statFormatter.suidParam(mPageUrl)).append("&");
        url.append(statFormatter.singerParam(mSource)).append("&");
        url.append(statFormatter.titleParam(mChannel)).append("&");
        url.append(statFormatter.albumParam(mUrl)).append("&");
        url.append(statFormatter.sParam(mDownloadState == 2)).append("&");
        url.append(statFormatter.ctParam(mDuration)).append("&");
        url.append(statFormatter.ctParam(mDuration)).append("&");
        url.append(statFormatter.sourceUrlParam(mSourceUrl)).append("&");
        url.append(statFormatter.ttParam(mTotalTime));
        return url.toString();
    }

    public final void setPageUrl(String paramPageUrl) {
        mPageUrl = paramPageUrl;
    }

    public final void setSource(String source) {
        mSource = source;
    }

    public final void setChannel(String channel) {
        mChannel = channel;
    }

    public final void setUrl(String paramUrl) {
        mUrl = paramUrl;
    }

}
