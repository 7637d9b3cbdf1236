/*
 * Wraps one Android MediaPlayer as a lazily created singleton that can play from a URL, a content
 * or resource URI, or an asset descriptor. Callers set a source and then call start. The two
 * setDataSource methods prepare synchronously; setDataSourceAsync prepares in the background and
 * reports through PlayerPreparedListener. Each control method runs under mMediaLock, and
 * mIsInitialized records whether the last source setup succeeded. On completion or error, the
 * listener objects release the player, which clears the static instance, so the next getInstance
 * builds a fresh MediaPlayer. OnTtsMediaListener lets the caller follow these events.
 */
package com.iflytek.client.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.iflytek.util.log.Logging;

import java.io.IOException;

public class IflyMediaPlayer
{
	private static final String TAG = "IflyMediaPlayer";

	private static IflyMediaPlayer mInstance = null;

	private static Context mContext;

	private MediaPlayer mMediaPlayer = null;

	private Object mMediaLock = new Object();

	boolean mIsInitialized = false;

	OnTtsMediaListener mTtsMediaListener;

	public static void creatMediaPlayer(Context mContext)
	{
		// The context is stored only when this call creates the instance; if getInstance already
		// created one, the context is not set.
		if (mInstance == null)
		{
			mInstance = new IflyMediaPlayer();
			IflyMediaPlayer.mContext = mContext;
		}
	}

	/**
	 * After release clears mInstance, this call builds a fresh instance. A caller still holding
	 * the released instance keeps its released MediaPlayer.
	 */
	public static IflyMediaPlayer getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new IflyMediaPlayer();
		}
		return mInstance;
	}

	private IflyMediaPlayer()
	{
		mMediaPlayer = new MediaPlayer();
	}

	public interface OnTtsMediaListener
	{

		public void onPrepared(MediaPlayer mp);

		public void onCompleted(MediaPlayer mp);

		public boolean onError(MediaPlayer mp, int what, int extra);
	}

	public void setOnTtsMediaListener(OnTtsMediaListener mTtsMediaListener)
	{
		this.mTtsMediaListener = mTtsMediaListener;
	}

	public boolean isInitialized()
	{
		return mIsInitialized;
	}

	/**
	 * Each instance builds its own listeners around itself, so callbacks release and notify the
	 * instance they belong to.
	 */
	MediaPlayer.OnCompletionListener mCompletedListener = new PlayerCompletionListener(this);

	MediaPlayer.OnPreparedListener mPreparedlistener = new PlayerPreparedListener(this);

	MediaPlayer.OnErrorListener mErrorListener = new PlayerErrorListener(this);

	public void setLooping(boolean looping)
	{
		synchronized (mMediaLock)
		{
			// Like stop, release, pause and isPlaying, this call skips the MediaPlayer once
			// release has cleared mInstance.
			if (mInstance != null)
			{
				try
				{
					this.mMediaPlayer.setLooping(looping);
				}
				catch (Exception e)
				{
					Logging.d(TAG, "setLooping error");
					IflyMediaPlayer.this.release();
				}

			}
		}
	}

	public void start()
	{
		synchronized (mMediaLock)
		{
			// start requires this object to be the current singleton, so calling it on a released
			// instance does nothing.
			if (mInstance == this)
			{
				try
				{
					this.mMediaPlayer.start();
				}
				catch (Exception e)
				{
					Logging.d(TAG, "start error");
					IflyMediaPlayer.this.release();
				}
			}
		}
	}

	public void stop()
	{
		Logging.d(TAG, "---------------->> stop()");
		synchronized (mMediaLock)
		{
			if (mInstance != null)
			{
				try
				{
					this.mMediaPlayer.stop();
				}
				catch (Exception e)
				{
					Logging.d(TAG, "stop error");
				}
				// Cleared even if stop threw.
				mIsInitialized = false;
			}
		}
	}

	public void release()
	{
		Logging.d(TAG, "---------------->> release()");
		synchronized (mMediaLock)
		{
			if (mInstance != null)
			{
				try
				{
					// Runs stop while already holding mMediaLock, which works because Java
					// monitors are reentrant. mInstance is cleared only if both calls succeed.
					this.stop();
					this.mMediaPlayer.release();
					mInstance = null;
				}
				catch (Exception e)
				{
					Logging.d(TAG, "stop error");
				}

			}
		}
	}

	public void pause()
	{
		synchronized (mMediaLock)
		{
			try
			{
				if (mInstance != null)
				{
					if (this.mMediaPlayer.isPlaying())
						this.mMediaPlayer.pause();
				}
			}
			catch (Exception e)
			{
				Logging.d(TAG, "stop error");
			}

		}
	}

	/**
	 * set data source
	 * 
	 * @param url
	 */
	public void setDataSourceAsync(String url)
	{
		synchronized (mMediaLock)
		{
			try
			{
				// reset returns the player to the idle state, so a new source can be set whatever
				// state the player was in.
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(url);
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.setOnPreparedListener(mPreparedlistener);
				mMediaPlayer.prepareAsync();
			}
			catch (IOException ex)
			{
				mIsInitialized = false;
				return;
			}
			catch (IllegalArgumentException ex)
			{
				mIsInitialized = false;
				return;
			}
			catch (IllegalStateException ex)
			{
				mIsInitialized = false;
				return;
			}
			mMediaPlayer.setOnCompletionListener(mCompletedListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);

			// The setup calls succeeded, but preparation may still be running; completion is
			// reported later through PlayerPreparedListener.
			mIsInitialized = true;
		}
	}

	public boolean isPlaying()
	{
		synchronized (mMediaLock)
		{
			try
			{
				if (mInstance != null)
				{
					return this.mMediaPlayer.isPlaying();
				}
			}
			catch (Exception e)
			{
				Logging.d(TAG, "stop error");
			}

		}
		return false;
	}

	public void setDataSource(AssetFileDescriptor afd)
	{
		synchronized (mMediaLock)
		{
			try
			{
				mMediaPlayer.reset();
				mMediaPlayer.setOnPreparedListener(null);
				mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				// prepare blocks until the source is ready, so start can follow as soon as this
				// method returns.
				mMediaPlayer.prepare();
				
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
				mIsInitialized = false;
				return;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				mIsInitialized = false;
				return;
			}
			mMediaPlayer.setOnCompletionListener(mCompletedListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);

			mIsInitialized = true;
		}
	}

	public void setDataSource(String url)
	{
		synchronized (mMediaLock)
		{
			try
			{
				mMediaPlayer.reset();
				mMediaPlayer.setOnPreparedListener(null);
				// These two URI schemes need the stored context. Any other string goes straight to
				// the MediaPlayer. A null url throws, is caught below, and leaves mIsInitialized
				// false.
				if (url.startsWith("content://") || url.startsWith("android.resource://"))
				{
					mMediaPlayer.setDataSource(mContext, Uri.parse(url));
				}
				else
				{
					mMediaPlayer.setDataSource(url);
				}
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.prepare();
			}
			catch (IOException ex)
			{
				mIsInitialized = false;
				return;
			}
			catch (Exception ex)
			{
				mIsInitialized = false;
				return;
			}

			// The completion and error listeners are attached only after setup succeeded.
			mMediaPlayer.setOnCompletionListener(mCompletedListener);

			mMediaPlayer.setOnErrorListener(mErrorListener);

			mIsInitialized = true;
		}
	}

}
