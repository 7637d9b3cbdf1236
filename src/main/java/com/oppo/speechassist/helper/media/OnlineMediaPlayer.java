/*
 * Controller for streamed playback that wraps a MedaiAudioMediaPlayer created lazily by
 * bindService. bindService builds the player with three listener objects that call back into this
 * class, registers the supplied broadcast receiver and a call-state listener once, and messages
 * the handler. stop undoes the registration and drops the player, so the next bindService builds a
 * fresh one. Playback calls forward to the player only while one exists and mIsStopped is clear;
 * otherwise they do nothing or report 0. Navigation, title and artist queries are stubs.
 */
package com.oppo.speechassist.helper.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.oppo.speechassist.util.Logger;

import java.util.List;

public final class OnlineMediaPlayer implements MediaPlayerController {

    private final String TAG = "MedaiAudioOnlinePlayer";

    final Context mContext;
    /**
     * Pairs registerReceiver in bindService with unregisterReceiver in stop, so stop never
     * unregisters a receiver that was not registered.
     */
    private boolean mReceiverRegistered;
    private final BroadcastReceiver statusReceiver;
    /**
     * Kept so that stop can pass the same listener with LISTEN_NONE to remove it.
     */
    private PhoneCallStateListener callStateListener;
    private boolean mIsBound;
    /**
     * Built in the constructor with this, and passed to the player when bindService creates it.
     */
    MediaPlayer.OnPreparedListener preparedListener;
    MediaPlayer.OnBufferingUpdateListener bufferingListener;
    MediaPlayer.OnCompletionListener completionListener;
    /**
     * Set by handlePrepared; until then getPlayedTime reports 0.
     */
    boolean mPrepared = false;
    MedaiAudioMediaPlayer mediaPlayer = null;
    int mPosition = 0;
    final Handler handler;
    /**
     * While set, play, pause, seekTo and the position and duration getters skip the player;
     * isPlaying does not check it.
     */
    boolean mIsStopped = false;
    boolean mIsEnded = false;

    public OnlineMediaPlayer(Context context, BroadcastReceiver statuslistener, Handler h) {
        super();
        mReceiverRegistered = false;
        mIsBound = false;
        preparedListener = new OnlinePreparedListener(this);
        bufferingListener = new OnlineBufferingListener(this);
        completionListener = new OnlineCompletionListener(this);
        mContext = context;
        statusReceiver = statuslistener;
        handler = h;
    }

    @Override
    public final void play() {
        if (mediaPlayer != null && !mIsStopped) {
            mediaPlayer.play();
        }
    }

    @Override
    public final void pause() {
        if (mediaPlayer != null && !mIsStopped) {
            mediaPlayer.pause();
        }
    }

    @Override
    public final long getCurrentPosition() {
        return mediaPlayer != null && !mIsStopped ? mediaPlayer.getCurrentPosition() : 0L;
    }

    @Override
    public final long getDuration() {
        return mediaPlayer != null && !mIsStopped ? mediaPlayer.getDuration() : 0L;
    }

    @Override
    public final void seekTo(long pos) {
        if (mediaPlayer != null && !mIsStopped) {
            mediaPlayer.seekTo(pos);
        }
    }

    @Override
    public final void showPlaybackScreen() {

    }

    @Override
    public final boolean isPlaying() {
        // Ignores mIsStopped, so it reflects the player even while the stopped flag is set.
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    @Override
    public final void setPlaylist(List playlist, int index) {
        // Before bindService has created the player the playlist is discarded, so bindService must
        // come first.
        if (mediaPlayer != null) {
            mediaPlayer.open(playlist, index);
        }
    }

    @Override
    public final long getPlayedTime() {
        // Reports the stored mPosition, not the player's live position.
        return mediaPlayer != null && mPrepared ? mPosition : 0L;
    }

    /**
     * Does nothing, as do next and release.
     */
    @Override
    public final void prev() {

    }

    @Override
    public final boolean bindService() {
        Logger.debug(TAG, "doBindService......mIsBinder: " + mIsBound);
        boolean result;
        // An existing player, a set mIsBound or a null context makes this a no-op that still
        // returns true.
        if (mediaPlayer == null && !mIsBound && mContext != null) {
            Context context = mContext;
            MediaPlayer.OnPreparedListener onpreparedlistener = preparedListener;
            MediaPlayer.OnBufferingUpdateListener onbufferingupdatelistener = bufferingListener;
            MediaPlayer.OnCompletionListener oncompletionlistener = completionListener;
            mediaPlayer = new MedaiAudioMediaPlayer(onpreparedlistener, onbufferingupdatelistener, oncompletionlistener);
            if (mediaPlayer == null) {
                result = false;
            } else {
                Logger.debug(TAG, "registerStatusReceiver......isDoRegisterReceiver:" + mReceiverRegistered);
                Logger.debug(TAG, "registerStatusReceiver......mStatusListener:" + statusReceiver);
                // The flag keeps the receiver from being registered twice. The call-state listener
                // is added in the same step, so it is added once per registration and removed with
                // it in stop.
                if (!mReceiverRegistered && statusReceiver != null) {
                    IntentFilter intentfilter = new IntentFilter();
                    intentfilter.addAction("com.android.music.playstatechanged");
                    intentfilter.addAction("com.android.music.metachanged");
                    intentfilter.addAction("com.android.music.queuechanged");
                    intentfilter.addAction("com.android.music.playbackcomplete");
                    intentfilter.addAction("com.android.music.asyncopencomplete");
                    intentfilter.addAction("com.android.music.album_art_updated");
                    intentfilter.addAction("android.intent.action.SCREEN_OFF");
                    intentfilter.addAction("android.intent.action.SCREEN_ON");
                    intentfilter.addAction("android.intent.action.USER_PRESENT");
                    intentfilter.addAction("com.oppo.music.album_art_updated");
                    intentfilter.addAction("com.oppo.music.playbackservicecreate");
                    intentfilter.addAction("oppo.intent.action.ACTION_SHUTDOWN");
                    intentfilter.addAction("com.oppo.speechassist.playonline");
                    intentfilter.addAction("com.oppo.speechassist.playonline.complete");
                    mContext.registerReceiver(statusReceiver, new IntentFilter(intentfilter));
                    mReceiverRegistered = true;
                    callStateListener = new PhoneCallStateListener(this);

                    ((TelephonyManager)mContext.getSystemService("phone")).listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }

                // A message with what 4 goes to the handler on each new player, even when the
                // receiver was already registered or is null.
                Message msg = new Message();
                msg.what = 4;
                handler.sendMessage(msg);
                result = true;
            }
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public final void stop(boolean waitLoadCancel) {
        // Removes both listeners only if bindService registered them, then clears the flag so a
        // second stop skips this step.
        if (mReceiverRegistered) {
            mContext.unregisterReceiver(statusReceiver);
            ((TelephonyManager)mContext.getSystemService("phone")).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            mReceiverRegistered = false;
        }
        if (mediaPlayer != null) {
            // pause runs while mediaPlayer is still set; with false the reference is dropped
            // without pausing the player.
            if (waitLoadCancel) {
                pause();
            }
            mediaPlayer = null;
            // Clearing mIsBound together with the reference lets the next bindService build a new
            // player.
            mIsBound = false;
        }
    }

    /**
     * OnlinePreparedListener calls this once the data source is ready; getPlayedTime reports from
     * then on.
     */
    final void handlePrepared() {
        mPrepared = true;
    }

    @Override
    public final void release() {

    }

    @Override
    public final void next() {

    }

    /**
     * Returns fixed values here: id 0, null title and artist, and isLoading false.
     */
    @Override
    public final long getAudioId() {
        return 0L;
    }

    @Override
    public final String getCurrentTitle() {
        return null;
    }

    @Override
    public final String getCurrentArtist() {
        return null;
    }

    @Override
    public final boolean isLoading() {
        return false;
    }
	
}
