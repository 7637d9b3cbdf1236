/*
 * Plays raw 16 kHz mono 16-bit PCM bytes through a streaming AudioTrack. The constructor builds
 * the track. play rebuilds it if it is missing or its format differs, starts it, and writes the
 * data in chunks of at most 2000 bytes while holding mAudioLock. stop sets a volatile flag that
 * play checks between chunks; a running play then writes one buffer of silence and returns.
 * release stops and frees the track under the same lock, and it leaves mAudio null.
 */
package com.iflytek.client.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.iflytek.util.log.Logging;

public class IflyAudioPlayer {
	private static final String TAG = "AudioPlayer";

	private AudioTrack mAudio = null;
	private int mStreamType = AudioManager.STREAM_MUSIC;
	// 用于暂停后情况缓冲区。
	private volatile boolean isStopping = false;
	/**
	 * The minimum buffer size: the track is allocated with four times this value, and the silence
	 * buffer in play uses one times it.
	 */
	private int mBuffSize;
	private static final int SAMPLE_RATE = 16000;

	private Object mAudioLock = new Object();

	public IflyAudioPlayer(int streamType) {
		createAudio(streamType);
	}

	/**
	 * 获取声音流类型
	 * 
	 * @return 返回类型
	 */
	public int getStreamType() {
		return mAudio != null ? mAudio.getStreamType() : 0;
	}

	private void createAudio(int streamType) {
		mStreamType = streamType;

		mBuffSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		// release sets mAudio to null, so the old track is freed before the new one replaces it.
		if (mAudio != null)
			release();

		mAudio = new AudioTrack(mStreamType, SAMPLE_RATE,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, mBuffSize * 4,
				AudioTrack.MODE_STREAM);

		if (mAudio != null)
			Logging.d(TAG, "AudioTrack create ok buffer = " + mBuffSize * 4);
	}

	private void prepAudioPlayer() {

		// Rebuilds only when the track is gone or no longer 16 kHz mono 16-bit. The rebuilt track
		// always uses STREAM_MUSIC, not the stream type given to the constructor.
		if ((mAudio == null)
				|| (SAMPLE_RATE != mAudio.getSampleRate())
				|| (AudioFormat.ENCODING_PCM_16BIT != mAudio.getAudioFormat())
				|| (AudioFormat.CHANNEL_CONFIGURATION_MONO != mAudio
						.getChannelConfiguration())) {
			Logging.d(TAG, "prepAudioPlayer | create");
			release();// first release the old one
			// create audio track
			createAudio(AudioManager.STREAM_MUSIC);
		}
	}

	/**
	 * 释放播放相关资源
	 */
	public void release() {
		synchronized (mAudioLock) {
			if (mAudio != null) {
				if (mAudio.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
					mAudio.stop();
				mAudio.release();
				mAudio = null;
			}
		}
	}

	/**
	 * 停止播放
	 */
	public void stop() {
		// The flag is set before flush and stop. stop does not take mAudioLock, so it can run
		// while play holds the lock, and play sees the flag at its next check.
		isStopping = true;
		if ((mAudio != null)
				&& (mAudio.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)) {
			mAudio.flush();
			mAudio.stop();
		}
	}

	/**
	 * 开始播放
	 * 
	 * @param streamType
	 *            流类型
	 * @param data
	 *            待播放数据
	 */
	public void play(int streamType, byte[] data) {
		prepAudioPlayer();

		if (mAudio == null) {
			Logging.e(TAG, "play mAudio null");
			return;
		}

		if (mAudio.getState() != AudioTrack.STATE_INITIALIZED) {
			Logging.e(TAG, "play mAudio STATE_INITIALIZED");
			return;
		}

		int start_pos = 0;
		int write_size = 0;

		// Halt the buffer
		byte[] halt_buffer = new byte[mBuffSize];
		// Clearing the flag here means an earlier stop does not cancel this call; only a stop
		// issued after this point does.
		isStopping = false;

		synchronized (mAudioLock) {
			try {
				if (mAudio.getPlayState() != AudioTrack.PLAYSTATE_PLAYING
						&& !isStopping) {
					Logging.e(TAG, " play mAudio not PLAYSTATE_PLAYING");
					mAudio.play();
				}
				while (start_pos < data.length) {
					if (isStopping) {
						Logging.e(TAG, "play but Aisound is stopped.");
						// Writes one minimum-size buffer of zero bytes, which is silent in 16-bit
						// PCM, then leaves the loop.
						mAudio.write(halt_buffer, 0, halt_buffer.length);
						break;
					}

					// For example, 4500 bytes are written as 2000, 2000 and then 500.
					if (data.length - start_pos < 2000)
						write_size = data.length - start_pos;
					else
						write_size = 2000;

					if (isStopping) {
						Logging.e(TAG, "play but Aisound is stopped.");
						mAudio.write(halt_buffer, 0, halt_buffer.length);
						break;
					}

					int writen = mAudio.write(data, start_pos, write_size);
					// The position advances by the requested size whatever write returns; a
					// non-positive return is only logged.
					start_pos += write_size;
					if (writen <= 0)
						Logging.e(TAG, " mAudio write data ret =" + writen);
				}
			} catch (Exception e) {
				Logging.e(TAG, e.toString());
			}
		}
	}
}
