/*
 * Plays short prompt tones from raw resources through one reused MediaPlayer. Callers first load
 * up to five resource ids with setSoundResource, indexed by the TONE_ constants. playSound then
 * blocks the calling thread until its tone ends, while playWaitSound hands the id to a WaitTimer.
 * The MediaPlayer object also serves as the lock: playSound waits on it in short steps, so
 * stopPlay on another thread can take the lock, reset the timer and stop playback.
 */
package com.iflytek.client.speech.impl;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.iflytek.util.log.LoggingTime;

import java.io.IOException;

/**
 * @description 提示音播放
 * @brief 控制提示音播放和各种等待音播放
 */
public class SoundManager implements MediaPlayer.OnCompletionListener , MediaPlayer.OnErrorListener{
	private static final String TAG = "SPEECH_SoundManager";
	MediaPlayer mMediaPlayer;
	/**
	 * Milliseconds playSound waits after starting TONE_START before it polls for the end;
	 * setStartDealy changes it.
	 */
	private int mStartDelay = 350;
	Context mContext;
	/**
	 * One resource id per tone type; 0 marks a slot with no tone, and both play methods return at
	 * once for it.
	 */
	private int[] mToneResource  ;
	private WaitTimer mWaitTimer;
	public static final int TONE_START = 0;
	public static final int TONE_STOP = 1;
	public static final int TONE_WAIT = 2;
	public static final int TONE_RESULT = 3;
	public static final int TONE_ERROR = 4;
	private static final int SIZE_OF_TONE = 5;
	private static final int TONE_PLAY_WAIT_DELAY = 50;
	private static final int START_WAIT_DELAY = 800;

	/**
	 * @brief 构造函数
	 * @param ctx
	 */
	public SoundManager(Context ctx) {
		mToneResource = new int[SIZE_OF_TONE];
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnErrorListener(this);
		mContext = ctx;
		mWaitTimer = new WaitTimer(this);

	}

	/**
	 * @description 设置提示音资源
	 * @brief
	 * @param resource
	 *            int数组
	 */
	public void setSoundResource(int[] resource) {
		// Slots are zeroed first so that a shorter array clears old tones: passing three ids
		// leaves TONE_RESULT and TONE_ERROR at 0. Entries beyond the fifth are dropped.
		for (int i = 0; i < mToneResource.length; i++) {
			mToneResource[i] = 0;
		}
		if (null == resource) {
			LoggingTime.e(TAG, "setToneResource null resource.");
			return;
		}
		int len = resource.length;
		if (resource.length > mToneResource.length) {
			len = mToneResource.length;

		}
		System.arraycopy(resource, 0, mToneResource, 0, len);
	}

	/**
	 * @description 播放等待音
	 * @brief 通过等待计时器播放提示音
	 * @param type
	 *            提示音标识
	 */
	public void playWaitSound(int type) {
		if (type < 0 || type > 4) {
			return;
		}
		int resId = mToneResource[type];
		if (resId == 0) {
			return;
		}
		mWaitTimer.setResId(resId);
		mWaitTimer.start();
	}

	/**
	 * @description 停止播放提示音
	 * @brief
	 */
	public void stopPlay() {
		LoggingTime.d(TAG, "WaitTimer cancel");
		// playSound gives up this lock while it waits on a tone, so this can stop a tone that is
		// playing.
		synchronized (mMediaPlayer) {
			mWaitTimer.reset();
			if (mMediaPlayer.isPlaying()) {
				try {
					mMediaPlayer.stop();
				} catch (IllegalStateException e) {
					LoggingTime.d(TAG, "stopPlay", e);
				}
			}
		}
	}

	/**
	 * @description 播放提示音
	 * @brief 播放提示音
	 * @param type
	 *            提示音标识
	 */
	public synchronized void playSound(int type) {
		if (type < 0 || type > 4) {
			return;
		}
		int resId = mToneResource[type];
		if (resId == 0) {
			return;
		}
		synchronized (mMediaPlayer) {
			boolean setOk = false;
			try {
				AssetFileDescriptor afd = mContext.getResources()
						.openRawResourceFd(resId);
				setOk = setDataSource(afd);
				// The descriptor is closed once prepare has run; a failed resource lookup or data
				// source leaves setOk false and nothing plays.
				afd.close();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (!setOk) {
				return;
			}
			mMediaPlayer.setLooping(false);
			startPlay();
			LoggingTime.i(TAG, "playSound start type = " + type);
			// wait releases the lock on mMediaPlayer, so stopPlay can cut the start tone short
			// during this delay.
			if (type == TONE_START) {
				try {
					LoggingTime.i(TAG, "playSound mStartDelay=" + mStartDelay);
					mMediaPlayer.wait(mStartDelay);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			try {
				// Polls every 50 ms until the tone finishes or stopPlay stops it, freeing the lock
				// on each wait; an IllegalStateException from the player ends the loop.
				while (mMediaPlayer.isPlaying()) {

					try {
						mMediaPlayer.wait(TONE_PLAY_WAIT_DELAY);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} catch (IllegalStateException e) {
				LoggingTime.d(TAG, "playSound", e);
			}
			LoggingTime.i(TAG, "playSound ok ");
		}

	}
	/**
	 * @description 设置启动延迟
	 * @brief 播放开始提示音后等待的时间
	 * @param delay
	 */
	public void setStartDealy(int delay){
		mStartDelay = delay;
	}

	public void onCompletion(MediaPlayer mp) {
	}

	/**
	 * Returning true marks the error as handled, so MediaPlayer does not go on to call
	 * onCompletion.
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return true;
	}

	final boolean setDataSource(AssetFileDescriptor afd) {
		try {
			// The same player is used for every tone, so it is reset to idle before a new data
			// source can be set; any failure returns false.
			mMediaPlayer.reset();
			mMediaPlayer.setOnPreparedListener(null);
			mMediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.prepare();
		} catch (IOException ex) {
			LoggingTime.e(TAG, "setDataSource error", ex);
			return false;

		} catch (Exception ex) {
			LoggingTime.e(TAG, "setDataSource error", ex);
			return false;
		}
		return true;
	}

	final boolean startPlay() {
		try {
			mMediaPlayer.start();
		} catch (Exception ex) {
			LoggingTime.d(TAG, "start error", ex);
			return false;
		}
		return true;
	}

	public void release() {
		// Stopping first ends any tone under the lock; after release, a later playSound finds
		// setDataSource failing and plays nothing.
		stopPlay();
		mMediaPlayer.release();
	}

}
