/*
 * Looks up a song's download link from the song-info service, starts a RangeDownloadTask on its
 * own thread to fill a randomly named file in the app cache directory, and plays that file with a
 * MediaPlayer. Helper listeners built in the constructor (connectivity, seek completion, playback
 * completion, download task, player errors) each receive this instance. resetPlayer reopens the
 * cache file so that it includes the bytes downloaded so far, and restartPlayback uses this to
 * continue at resumePosition. Calls flow through startStreamPlayer, then start, pause, resume,
 * seek and position, and end with stopStreamPlayer, which also closes and sends the play log.
 * startStreamPlayer, stopStreamPlayer and restartPlayback synchronize on this instance; the other
 * methods do not.
 */
package com.ixderex.mp3.android.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.ixderex.mp3.android.utils.Mp3Logger;
import com.ixderex.mp3.android.utils.StringUtils;
import com.ixderex.mp3.android.utils.TaskListener;
import com.ixderex.mp3.android.utils.HttpClientFactory;
import com.ixderex.mp3.android.utils.HttpHelper;
import com.ixderex.mp3.android.utils.xml.exception.RequestException;
import com.ixderex.mp3.android.utils.xml.exception.ServerException;
import com.ixderex.mp3.android.utils.xml.exception.XmlParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads a song into a cache file and plays it from there while the download runs.
 */
public class StreamPlayer {

    private static final String BASE_URL = "http://203.0.113.25:8080/rest/2.0/music/";
    /**
     * Endpoint of the song-info request; getSongUrl appends the song id to it.
     */
    private static final String SONG_INFO_URL = BASE_URL + "song/info?format=xml";
    private static final int BUFFER_SIZE = 1024;
    /**
     * 200 buffers of 1024 bytes, which is 204800 bytes.
     */
    private static final int MAX_CACHE_SIZE = 200 * BUFFER_SIZE;

    /**
     * Static, so every StreamPlayer shares it; it is passed to beginRecord whenever a play log is
     * opened.
     */
    static SongInfo sConfig;
    static final Mp3Logger LOG = Mp3Logger.getLogger("StreamPlayer");

    /**
     * Id returned by PlayLogManager.beginRecord, or -1 before the first stream. resetState does
     * not clear it.
     */
    long mPlayLogId = -1;
    MediaPlayer mMediaPlayer;
    Context context;
    String currentUrl;
    RangeDownloadTask downloader = null;
    /**
     * In these counters -1 means unknown; resetState puts all of them back to -1 for each new
     * stream.
     */
    long totalBytes = -1;
    long downloadedBytes = -1;
    long cacheSize = -1;
    long pendingSeek = -1;
    /**
     * Position cached by position(), which returns it unchanged while started is set.
     */
    private long lastPosition = -1;
    /**
     * Last accepted seek target in milliseconds, or -1; position() returns it while a seek or a
     * reset is in progress.
     */
    private long seekTarget = -1;
    private boolean autoSave;
    long bitRate = -1;
    private boolean mIsPrepared = false;
    boolean started = false;
    private boolean seeking = false;
    /**
     * Path of the current stream's cache file, chosen in startStreamPlayer and opened by
     * resetPlayer.
     */
    private String cachePath;
    /**
     * While seeking is set and this is false, position() reports seekTarget instead of asking the
     * player.
     */
    boolean seekHandled = false;
    int bufferCount;
    private boolean resetting = false;
    boolean paused = false;
    int resumePosition;
    private BroadcastReceiver mNetworkListener;

    /**
     * Codes for the error listener; of this class's own methods, only startStreamPlayer sends one,
     * ERROR_NO_URL.
     */
    public static final int ERROR_NO_URL = -100;
    public static final int ERROR_INTERNAL = -101;
    public static final int STATUS_UNAVAILABLE = -5;
    public static final int NO_ERROR = 0;
    public static final int ERROR_NO_SPACE = -1;
    public static final int STATUS_BAD_REQUEST = -2;
    public static final int STATUS_HTTP_DATA_ERROR = -3;
    public static final int STATUS_INTERNAL = -4;
    public static final int STATUS_FORBIDDEN = -6;
    public static final int STATUS_PARTIAL = -7;
    /**
     * Static and therefore shared by all instances; resetState clears both to -1 for each new
     * stream.
     */
    private static long sLastPosition = -1;
    private static volatile long sSeekPosition = -1;

    PlayLogManager playLog;
    MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    MediaPlayer.OnCompletionListener playerCompletionListener;
    private StreamPlayer$OnPreparedListener preparedListener;
    StreamPlayer$OnCompletionListener completionListener;
    private PlaybackCallback playbackCallback;
    /**
     * Set only by resetPlayer after a successful prepare and cleared by resetState. pause, resume,
     * start's log update and duration all check it.
     */
    private volatile boolean initialized;
    private StreamPlayer$OnErrorListener errorListener;
    File cacheFile = null;
    TaskListener downloadListener;
    MediaPlayer.OnErrorListener playerErrorListener;

    /**
     * The MediaPlayer is created without a data source. Only resetPlayer gives it the cache file
     * and the completion and seek listeners.
     */
    public StreamPlayer(Context context) {
        mNetworkListener = new ConnectivityReceiver(this);
        seekCompleteListener = new SeekCompleteListener(this);
        playerCompletionListener = new CompletionListener(this);
        downloadListener = new PlayerTaskListener(this);
        playerErrorListener = new ErrorListener(this);
        mMediaPlayer = new MediaPlayer();
        this.context = context;
        playLog = PlayLogManager.getInstance(context);
    }

    public void setIsAutoSave(boolean isAutoSave) {
        this.autoSave = isAutoSave;
    }

    /**
     * Reopens and prepares the cache file, which now holds whatever has downloaded so far, then
     * jumps to resumePosition in milliseconds and plays.
     */
    final void restartPlayback() {
        synchronized(this) {
            resetPlayer();
            mMediaPlayer.seekTo(resumePosition);
            mMediaPlayer.start();
        }
    }

    /**
     * getSongUrl blocks the calling thread on an HTTP request; a failed lookup yields null, which
     * reaches the ERROR_NO_URL branch.
     */
    public void startStreamPlayer(long songId) {
        String url = getSongUrl(songId);
        startStreamPlayer(url);
    }

    private void startStreamPlayer(String url) {
        synchronized (this) {
            try {
                // Registers for connectivity changes on every start. A failed registration is only
                // printed, and the stream still starts.
                IntentFilter filter = new IntentFilter();
                filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);

                context.registerReceiver(mNetworkListener, new IntentFilter(filter));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty url only reports ERROR_NO_URL; nothing is downloaded and no play log
            // is opened.
            if (isEmpty(url)) {
                if (errorListener != null) {
                    errorListener.onError(ERROR_NO_URL);
                }
            } else {
                resetState();
                currentUrl = url;
                // The file name is a random int seeded with the current time, so successive starts
                // normally write to different cache files.
                Random random = new Random(System.currentTimeMillis());
                cachePath = (new StringBuilder(String.valueOf(context.getCacheDir().getAbsolutePath())))
                        .append(File.separator).append(random.nextInt()).toString();
                downloader = new RangeDownloadTask(context, url, cachePath, downloadListener);
                // prepare runs on the calling thread; the task's run then executes on a new
                // thread.
                downloader.prepare();
                new Thread(downloader).start();
                mPlayLogId = playLog.beginRecord(sConfig);
                playLog.onStart(mPlayLogId);
                playLog.onPauseStart(mPlayLogId);
                // Reports progress 0 to the playback callback as the stream begins.
                if (playbackCallback != null) {
                    playbackCallback.onProgress(0);
                }
            }
        }
    }

    private void cleanup() {
    }

    /**
     * Tears down in order: unregister the receiver, stop a running download, reset the player,
     * clear the stream state, then close, queue and send the play log. It returns false in every
     * case.
     */
    public boolean stopStreamPlayer() {
        synchronized (this) {
            try {
                context.unregisterReceiver(mNetworkListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LOG.debug("+++stopStreamPlayer,!!!!:");
            if (downloader != null && downloader.isRunning()) {
                downloader.stop();
            }

            try {
                if (mMediaPlayer != null) {
                    LOG.debug("stop isPlaying=" + mMediaPlayer.isPlaying());
                    // reset rather than release keeps the same MediaPlayer usable for the next
                    // startStreamPlayer.
                    mMediaPlayer.reset();
                    LOG.debug("reset finished");
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mIsPrepared = false;
            resetState();
            playLog.onPauseEnd(mPlayLogId);
            playLog.queueLog(mPlayLogId);
            playLog.sendPlayLog(mPlayLogId);
        }
        return false;
    }

    /**
     * Returns the per-stream fields to their not-started values, including the static positions
     * shared with other instances. It leaves cachePath, cacheFile and mPlayLogId as they are.
     */
    private void resetState() {
        mIsPrepared = false;
        started = false;
        downloadedBytes = -1;
        totalBytes = -1;
        bitRate = -1;
        initialized = false;
        pendingSeek = -1;
        seeking = false;
        seekTarget = -1;
        sLastPosition = -1;
        sSeekPosition = -1;
    }

    public boolean isPrepared() {
        return mIsPrepared;
    }

    /**
     * Reports true whenever started is set, even if the MediaPlayer itself is paused; otherwise it
     * asks the MediaPlayer.
     */
    public boolean isPlaying() {
        if (started) {
            return true;
        }
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Download progress in per mille: 512 of 2048 bytes gives 512 * 1000 / 2048 = 250. Returns -1
     * before preparation, or while either count is -1 or zero.
     */
    public long downloadProgress() {
        if (mIsPrepared && downloadedBytes > 0 && totalBytes > 0) {
            return downloadedBytes * 1000 / totalBytes;
        }
        return -1;
    }

    public void setVolume(float vol) {
        mMediaPlayer.setVolume(vol, vol);
    }

    /**
     * Chooses the position by priority. During a resetPlayer pass, or an unfinished seek, it
     * returns seekTarget; in an unfinished seek with no target it reads the player directly.
     * Otherwise, while started is set, it returns the cached lastPosition; if not, it reads the
     * player and caches the result. Any exception gives -1.
     */
    public long position() {
        long position = -1;
        try {
            if (resetting && seekTarget != -1) {
                return seekTarget;
            }
            if (seeking && !seekHandled) {
                if (seekTarget != -1) {
                    return seekTarget;
                } else if (isInitialized()) {
                    return mMediaPlayer.getCurrentPosition();
                }
            }
            if (started) {
                position = lastPosition;
            } else if (isInitialized()) {
                lastPosition = mMediaPlayer.getCurrentPosition();
                position = lastPosition;
            }
        } catch (Exception e) {

        }
        return position;
    }

    /**
     * Does nothing until resetPlayer has prepared the cache file; the play log is updated only in
     * that case.
     */
    public void pause() {
        if (initialized) {
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
            playLog.onPauseEnd(mPlayLogId);
        }
    }

    public void resume() {
        if (initialized) {
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
            playLog.onPauseStart(mPlayLogId);
        }
    }

    /**
     * Loads the cache file through its file descriptor and prepares it synchronously, so the
     * player sees only the bytes downloaded so far. On success it sets initialized and mIsPrepared
     * and notifies the prepared listener. On an exception it prints the trace and leaves those
     * flags as they were. resetting is cleared in both cases.
     */
    public void resetPlayer() {
        if (mMediaPlayer != null) {
           try {
                mMediaPlayer.reset();
                mMediaPlayer.setOnPreparedListener(null);
                mMediaPlayer.setOnCompletionListener(playerCompletionListener);
                mMediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                File file = new File(cachePath);
                FileInputStream fis = new FileInputStream(file);
                try {
                    mMediaPlayer.setDataSource(fis.getFD());
                } finally {
                    // The stream can be closed once setDataSource returns, because the player no
                    // longer needs the caller's descriptor.
                    fis.close();
                }
                mMediaPlayer.prepare();
                initialized = true;
                mIsPrepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                seeking = false;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }finally{
                resetting = false;
            }
        }
    }

    /**
     * The duration is recorded in the play log only once initialized is set, because duration()
     * returns -1 before that.
     */
    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
        Log.d("StreamPlayerLog", "++++start,mPlayLogId;" + mPlayLogId);
        if(initialized){
            playLog.setDuration(mPlayLogId, duration());
        }
    }

    /**
     * Accepts a target only within the downloaded part, where maxPosition is downloadedBytes /
     * bitRate. For example, 40000 bytes at bitRate 10 gives 4000: seek(3000) seeks there and
     * starts playback, while seek(5000) does not seek and returns position(). Returns -1 before
     * preparation or while bitRate is unknown.
     */
    public long seek(long position) {
        Log.d("jdoe", "mIsPrepared is "+ mIsPrepared + "  mBitRate is " + bitRate);
        if (!mIsPrepared) {
            return -1;
        }
        if (bitRate <= 0) {
            return -1;
        }
        long buffered = downloadedBytes;
        long maxPosition = buffered / bitRate;
        Log.d("jdoe", "totalTime is " + maxPosition);
        Log.d("jdoe", "pos is " + position);
        if (position > maxPosition) {
            position = position();
        } else {
            seekTarget = position;
            mMediaPlayer.seekTo((int) seekTarget);
            // With seeking set and seekHandled false, position() reports seekTarget until the seek
            // is marked handled.
            seeking = true;
            seekHandled = false;
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
        }

        return position;
    }

    public long duration() {
        // -1 until resetPlayer has prepared the cache file; after that, MediaPlayer's duration in
        // milliseconds.
        if (!initialized) {
            return -1;
        }
        Log.d("jdoe", "duration ");
        return mMediaPlayer.getDuration();
    }

    private boolean isEmpty(String opr) {
        return opr == null || opr.length() == 0;
    }

    public void setOnPreparedListener(
            StreamPlayer$OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(
            StreamPlayer$OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        playbackCallback = callback;
    }

    public void setOnErrorListener(StreamPlayer$OnErrorListener listener) {
        errorListener = listener;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Bitrate string matched first when choosing among a song's URLs.
     */
    private static final String SONG_RATE = "128";
    /**
     * Fetches the song-info XML for songId over HTTP, parses it as UTF-8 into a SongInfo, and
     * picks one link from it. Any request or parse failure is logged and gives a null result, as
     * does a response with no URLs.
     */
    private String getSongUrl(long songId){
        String url = SONG_INFO_URL;

        // For songId 42 the request ends in song/info?format=xml&songid=42.
        url += "&songid="+Long.toString(songId);

        if (StringUtils.isEmpty(url))
            return null;

        DefaultHttpClient defaultHttpClient = HttpClientFactory.createClient();
        HttpHelper httpHelper = new HttpHelper(defaultHttpClient, "1");
        HttpGet httpRequest = httpHelper.createGetRequest(url);
        LOG.info("song detail request:" + url);
        SongInfo songInfo = null;
        try {
            SongDetailParser parser = new SongDetailParser(this);
            // execute blocks until the response is parsed; a ClassCastException from the cast
            // lands in the generic Exception handler below.
            songInfo = (SongInfo) httpHelper.execute(context, httpRequest, parser, "UTF-8");

        } catch (RequestException e) {
            LOG.errorWithTrace("+++getSongDetail by url = "+url, e);
        } catch (XmlParseException e) {
            LOG.errorWithTrace("+++getSongDetail by url = "+url, e);
        } catch (ServerException e) {
            LOG.errorWithTrace("+++getSongDetail by url = "+url, e);
        } catch (IOException e) {
            LOG.errorWithTrace("+++getSongDetail by url = "+url, e);
        } catch (Exception e) {
            LOG.errorWithTrace("+++getSongDetail by url = "+url, e);

        }

        if (songInfo == null) {
            return null;
        }

        // Prefer the 128 kbps entry, then one flagged "1", else the first one.
        SongUrl songUrl = null;
        ArrayList<SongUrl> songUrls = songInfo.getUrls();
        if (null != songUrls && 0 != songUrls.size()) {
            for (SongUrl tempUrl : songUrls) {
                // The comparison is exact string equality, so "128" matches but "128k" or "128 "
                // do not.
                if (!StringUtils.isEmpty(tempUrl.bitrate) && tempUrl.bitrate.equals(SONG_RATE)) {
                    songUrl = tempUrl;
                    break;
                }
            }

            if (songUrl == null) {
                for (SongUrl tempUrl : songUrls) {
                    if (!StringUtils.isEmpty(tempUrl.auditionUrl) && tempUrl.auditionUrl.equals("1")) {
                        songUrl = tempUrl;
                        break;
                    }
                }
            }

            // For example, bitrates "64" and "320" with no auditionUrl equal to "1" fall through
            // to the first entry, the "64" one.
            if (songUrl == null) {
                songUrl = songUrls.get(0);
            }
        } else {
            songUrl = null;
        }

        // The chosen entry's link may itself be null or empty; startStreamPlayer treats both as
        // ERROR_NO_URL.
        return songUrl!=null?songUrl.link:null;
    }

}
