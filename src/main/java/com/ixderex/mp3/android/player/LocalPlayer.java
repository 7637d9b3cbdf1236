/*
 * Plays a local path or content URI through one Android MediaPlayer, prepared either synchronously
 * or asynchronously. The package-private fields are shared with the forwarder classes that
 * MediaPlayer calls back: they set mIsInitialized and mHasError and, after an error, replace
 * mMediaPlayer with a fresh instance. Callers set a data source, check isInitialized or wait for
 * the prepared callback, and then start. While an error is flagged, duration, position and seek
 * return -1 until the next data source clears the flag.
 */
package com.ixderex.mp3.android.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

public class LocalPlayer {
	private static final String TAG = "LocalPlayer";
	MediaPlayer mMediaPlayer = new MediaPlayer();
	private final boolean DEBUG = true;
	Context mContext;
	boolean mIsInitialized = false;
	boolean mHasError = false;
	MediaPlayer.OnCompletionListener mCompletionListener;
	MediaPlayer.OnPreparedListener mPreparedlistener;
	MediaPlayer.OnErrorListener mErrorListener;
	LocalPlayer$OnPreparedListener mOnPreparedListener;
	LocalPlayer$OnErrorListener mOnErrorListener;
	LocalPlayer$OnCompletionListener mOnCompletionListener;

	/**
	 * The forwarders are created once here but attached to the MediaPlayer on every data-source
	 * call.
	 */
	public LocalPlayer(Context context) {
		this.mCompletionListener = new CompletionForwarder(this);
		this.mPreparedlistener = new PreparedForwarder(this);
		this.mErrorListener = new ErrorForwarder(this);
		this.mContext = context;
		this.mMediaPlayer.setWakeMode(this.mContext, 1);
	}

	public void setOnPreparedListener(LocalPlayer$OnPreparedListener listener) {
		this.mOnPreparedListener = listener;
	}

	public void setOnErrorListener(LocalPlayer$OnErrorListener listener) {
		this.mOnErrorListener = listener;
	}

	public void setOnCompletionListener(LocalPlayer$OnCompletionListener listener) {
		this.mOnCompletionListener = listener;
	}

	public void setDataSource(String path) {
		try {
			this.reset();
			// No prepared callback is wanted here, because prepare below blocks and success is
			// recorded at the end of the method.
			this.mMediaPlayer.setOnPreparedListener((MediaPlayer.OnPreparedListener) null);
			this.mMediaPlayer.setOnCompletionListener(this.mCompletionListener);
			this.mMediaPlayer.setOnErrorListener(this.mErrorListener);
			if (path.startsWith("content://")) {
                this.mMediaPlayer.setDataSource(this.mContext, Uri.parse(path));
            } else {
				this.mMediaPlayer.setDataSource(path);
			}

			this.mMediaPlayer.setAudioStreamType(3);
			this.mMediaPlayer.prepare();
		} catch (IOException e) {
			this.mIsInitialized = false;
			return;
		} catch (IllegalArgumentException e) {
			this.mIsInitialized = false;
			return;
		}

		this.mIsInitialized = true;
	}

	public void setDataSourceAsync(String path) {
		showLog("+++setDataSourceAsync,path:" + path);

		try {
			this.reset();
			this.mMediaPlayer.setOnPreparedListener(this.mPreparedlistener);
			this.mMediaPlayer.setOnCompletionListener(this.mCompletionListener);
			this.mMediaPlayer.setOnErrorListener(this.mErrorListener);
			if (path.startsWith("content://")) {
				this.mMediaPlayer.setDataSource(this.mContext, Uri.parse(path));
			} else {
				this.mMediaPlayer.setDataSource(path);
			}

			this.mMediaPlayer.setAudioStreamType(3);
			// Returns at once; PreparedForwarder sets mIsInitialized when preparation finishes.
			this.mMediaPlayer.prepareAsync();
		} catch (IOException e) {
			this.mIsInitialized = false;
		} catch (IllegalArgumentException e) {
			this.mIsInitialized = false;
		}

	}

	public boolean isInitialized() {
		return this.mIsInitialized;
	}

	/**
	 * Clearing mHasError here is what lets duration, position and seek work again after an error.
	 */
	private void reset() {
		this.mIsInitialized = false;
		this.mHasError = false;
		this.mMediaPlayer.reset();
	}

	public void start() {
		this.mMediaPlayer.start();
	}

	public void pause() {
		this.mMediaPlayer.pause();
	}

	public void resume() {
		this.mMediaPlayer.start();
	}

	public void stop() {
		this.mMediaPlayer.reset();
		this.mIsInitialized = false;
	}

	public void release() {
		this.stop();
		this.mMediaPlayer.release();
	}

	public boolean isPlaying() {
		return this.mMediaPlayer.isPlaying();
	}

	public long duration() {
		return this.mHasError ? -1L : (long) this.mMediaPlayer.getDuration();
	}

	public long position() {
		return this.mHasError ? -1L : (long) this.mMediaPlayer.getCurrentPosition();
	}

	/**
	 * Seeks in milliseconds, with the long cast to int, and then starts playback so a paused track
	 * resumes. While an error is flagged it does nothing and returns -1.
	 */
	public long seek(long whereto) {
		if (this.mHasError) {
			whereto = -1L;
		} else {
			this.mMediaPlayer.seekTo((int) whereto);
			this.start();
		}

		return whereto;
	}

	public void setVolume(float vol) {
		this.mMediaPlayer.setVolume(vol, vol);
	}

	private void showLog(String log) {
		if (!this.isEmpty(log) && this.DEBUG) {
			Log.d("LocalPlayer", log);
		}

	}

	private boolean isEmpty(String opr) {
		return opr == null || opr.length() == 0;
	}
}
