/*
 * Keeps one in-progress play record at a time and turns each finished record into a stats URL that
 * is sent later. beginRecord creates a PlayRecord from a SongInfo and returns its id. The player
 * passes that id to onStart, onPauseStart, onPauseEnd, onStop and setDuration, and each of them
 * ignores an id that no longer matches currentRecord. queueLog builds the full URL from
 * StatsReporter parts, stores it in pendingLogs under the same id and drops currentRecord, and
 * sendPlayLog later hands that URL to StatsReporter and removes it. All of this state lives on the
 * singleton returned by getInstance.
 */
package com.ixderex.mp3.android.player;

import android.content.Context;
import android.util.Log;

import com.ixderex.mp3.android.utils.Mp3Logger;
import com.ixderex.mp3.android.utils.StringUtils;

import java.util.HashMap;

final class PlayLogManager {
    private static final Mp3Logger logger = Mp3Logger.getLogger("StreamPlayerLog");
    private static final boolean debugEnabled = Mp3Logger.isLogEnabled();
    private static PlayLogManager instance = null;
    static Context appContext;
    private static StatsReporter logSender;
    private static long lastSendTime;
    private static int sendCount;
    /**
     * The play being tracked, or null between queueLog and the next beginRecord; every event
     * method compares its recordId with the caller's id.
     */
    public PlayRecord currentRecord;
    /**
     * Queued stats URLs keyed by recordId (boxed as Long), created lazily by queueLog and drained
     * by sendPlayLog.
     */
    private HashMap pendingLogs;

    static {
        lastSendTime = 0;
        sendCount = 0;
    }

    private PlayLogManager(Context context) {
        this.currentRecord = null;
        appContext = context;
        logSender = StatsReporter.getInstance(appContext);
    }

    /**
     * Lazy singleton, synchronized so that two first callers cannot build two instances. The
     * context argument matters only on the first call, which stores it in appContext and creates
     * the shared StatsReporter; later contexts are ignored.
     */
    public static synchronized PlayLogManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlayLogManager(context);
        }
        return instance;
    }

    /**
     * Returns -1 for a null song and leaves any existing record in place. Otherwise it replaces
     * currentRecord, so events for the previous id are ignored from here on. The song's author,
     * album and title go into sourceType, channelInfo and bitrate, which queueLog sends as the
     * singer, album and title parameters.
     */
    public final long beginRecord(SongInfo currentRecord) {
        if (currentRecord == null) {
            return -1;
        }
        this.currentRecord = new PlayRecord();
        this.currentRecord.songId = currentRecord.songId;
        this.currentRecord.sourceType = currentRecord.author;
        this.currentRecord.channelInfo = currentRecord.album;
        this.currentRecord.bitrate = currentRecord.title;
        return this.currentRecord.recordId;
    }

    public final void queueLog(long l) {
        String params;
        // A stale or unknown id is ignored, so a record can be queued only once.
        if (this.currentRecord == null || l != this.currentRecord.recordId) {
            return;
        }
        if (this.pendingLogs == null) {
            this.pendingLogs = new HashMap();
        }
        // at most 10 play logs are kept waiting to be sent
        if (this.pendingLogs.size() >= 10) return;
        // Reaching here means the cap was not hit. When it is hit, the method returns with
        // currentRecord still set, so a later queueLog for the same id can succeed once
        // sendPlayLog frees a slot.
        PlayRecord playRecord = this.currentRecord;
        if (playRecord == null) {
            params = "";
        } else {
            // Builds thirteen '&'-separated parameters, each formatted by a StatsReporter static
            // helper, with a leading '&' so the string can be appended straight to buildUrl(). The
            // success flag is the inverse of running. The current, start and play time parameters
            // are fed from playDuration, pauseStartTime and pauseTotal, and the total time comes
            // from setDuration.
            StringBuilder stringBuilder2 = new StringBuilder("&").append(StatsReporter.getActionParam()).append("&");
            StatsReporter statsReporter = PlayLogManager.logSender;
            StringBuilder stringBuilder3 = stringBuilder2.append(StatsReporter.suidParam(playRecord.songId)).append("&");
            StatsReporter statsReporter2 = PlayLogManager.logSender;
            StringBuilder stringBuilder4 = stringBuilder3.append(StatsReporter.svsParam(playRecord.albumName)).append("&");
            StatsReporter statsReporter3 = PlayLogManager.logSender;
            StringBuilder stringBuilder5 = stringBuilder4.append(StatsReporter.singerParam(playRecord.sourceType)).append("&");
            StatsReporter statsReporter4 = PlayLogManager.logSender;
            StringBuilder stringBuilder6 = stringBuilder5.append(StatsReporter.titleParam(playRecord.bitrate)).append("&");
            StatsReporter statsReporter5 = PlayLogManager.logSender;
            StringBuilder stringBuilder7 = stringBuilder6.append(StatsReporter.albumParam(playRecord.channelInfo)).append("&");
            StatsReporter statsReporter6 = PlayLogManager.logSender;
            StringBuilder stringBuilder8 = stringBuilder7.append(StatsReporter.successParam(!playRecord.running)).append("&");
            StatsReporter statsReporter7 = PlayLogManager.logSender;
            StringBuilder stringBuilder9 = stringBuilder8.append(StatsReporter.currentTimeParam(playRecord.playDuration)).append("&");
            StatsReporter statsReporter8 = PlayLogManager.logSender;
            StringBuilder stringBuilder10 = stringBuilder9.append(StatsReporter.startTimeParam(playRecord.pauseStartTime)).append("&");
            StatsReporter statsReporter9 = PlayLogManager.logSender;
            StringBuilder stringBuilder11 = stringBuilder10.append(StatsReporter.playTimeParam(playRecord.pauseTotal)).append("&");
            StatsReporter statsReporter10 = PlayLogManager.logSender;
            StringBuilder stringBuilder12 = stringBuilder11.append(StatsReporter.fromParam(playRecord.sessionInfo)).append("&");
            StatsReporter statsReporter11 = PlayLogManager.logSender;
            StringBuilder stringBuilder13 = stringBuilder12.append(StatsReporter.from2Param(playRecord.extraInfo)).append("&");
            StatsReporter statsReporter12 = PlayLogManager.logSender;
            params = stringBuilder13.append(StatsReporter.totalTimeParam(playRecord.durationSeconds)).toString();
        }
        if (StringUtils.isEmpty(params)) return;
        // Stores base URL plus parameters under the record id and then clears currentRecord, so
        // later events with this id are ignored and the next play needs beginRecord.
        String string = PlayLogManager.logSender.buildUrl();
        this.pendingLogs.put(l, string + params);
        this.currentRecord = null;
    }

    public final void onStart(long l) {
        if (this.currentRecord == null) return;
        if (l != this.currentRecord.recordId) return;
        this.currentRecord.start();
    }

    public final void onStop(long l) {
        if (this.currentRecord == null) return;
        if (l != this.currentRecord.recordId) return;
        this.currentRecord.stop();
    }

    public final void onPauseStart(long l) {
        if (this.currentRecord == null) return;
        if (l != this.currentRecord.recordId) return;
        this.currentRecord.beginPause();
    }

    public final void onPauseEnd(long l) {
        if (this.currentRecord == null) return;
        if (l != this.currentRecord.recordId) return;
        this.currentRecord.endPause();
    }

    /**
     * Takes the total length in milliseconds and keeps truncated whole seconds: 245,900 ms becomes
     * 245.
     */
    public final void setDuration(long l, long l2) {
        if (this.currentRecord == null) return;
        if (l != this.currentRecord.recordId) return;
        this.currentRecord.durationSeconds = l2 / 1000;
    }

    /**
     * Sends the URL queued for this id, if there is one. The entry is removed only after
     * sendInBackground is called, so an id with nothing to send leaves the map unchanged and a
     * sent id cannot be sent twice.
     */
    public final void sendPlayLog(long l) {
        if (debugEnabled) {
            Log.d((String)"StreamPlayerLog", (String)(new StringBuilder("++++sendPlayLog,playId;").append(l).toString()));
        }
        if (this.pendingLogs == null) return;
        if (this.pendingLogs.size() == 0) return;
        String string = (String)this.pendingLogs.get(l);
        if (debugEnabled) {
            Log.d((String)"StreamPlayerLog", (String)(new StringBuilder("++++sendPlayLog,url;").append(string).toString()));
        }
        if (StringUtils.isEmpty(string)) return;
        logSender.sendInBackground(string);
        this.pendingLogs.remove(l);
    }

}
