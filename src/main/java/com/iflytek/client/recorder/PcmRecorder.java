package com.iflytek.client.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.iflytek.util.log.Logging;

/**
 * Microphone recorder: 16 kHz mono 16-bit PCM from AudioRecord, read on its own thread in 40 ms
 * buffers and handed to the listener. The constructor throws when the microphone cannot be
 * opened.
 */
public class PcmRecorder {
	private static final String TAG = "SPEECH_PcmRecorder";
	private static final int SAMPLE_RATE = 16000;
	/** 40 ms of 16-bit mono audio. */
	private static final int FRAME_BYTES = SAMPLE_RATE * 2 / 25;

	private AudioRecord mRecord;
	private PcmRecordListener mListener;
	private volatile boolean mReading = false;
	private Thread mReadThread;

	public PcmRecorder() {
		int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		int size = Math.max(minSize, FRAME_BYTES * 4);
		mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
		if (mRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			mRecord.release();
			mRecord = null;
			throw new IllegalStateException("AudioRecord not initialized");
		}
	}

	public void setRecordListener(PcmRecordListener listener) {
		mListener = listener;
	}

	public int getSampleRate() {
		return SAMPLE_RATE;
	}

	public synchronized void startRecording() {
		if (mRecord == null || mReading) {
			return;
		}
		try {
			mRecord.startRecording();
		} catch (IllegalStateException e) {
			Logging.e(TAG, "startRecording failed: " + e);
			return;
		}
		if (mRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
			Logging.e(TAG, "startRecording not recording");
			return;
		}
		mReading = true;
		mReadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				readLoop();
			}
		}, "PcmRecorder");
		mReadThread.start();
	}

	public boolean isRecording() {
		return mReading;
	}

	/**
	 * Stops reading and frees the microphone. Safe to call more than once.
	 */
	public void release() {
		Thread reader;
		synchronized (this) {
			mReading = false;
			reader = mReadThread;
			mReadThread = null;
		}
		if (reader != null && reader != Thread.currentThread()) {
			try {
				reader.join(500);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		synchronized (this) {
			if (mRecord != null) {
				try {
					mRecord.stop();
				} catch (IllegalStateException e) {
				}
				mRecord.release();
				mRecord = null;
			}
		}
	}

	private void readLoop() {
		final long start = System.currentTimeMillis();
		long total = 0;
		while (mReading) {
			AudioRecord record = mRecord;
			if (record == null) {
				break;
			}
			byte[] buffer = new byte[FRAME_BYTES];
			int n = record.read(buffer, 0, buffer.length);
			if (n < 0) {
				Logging.e(TAG, "read error " + n);
				break;
			}
			if (n == 0) {
				continue;
			}
			total += n;
			long now = System.currentTimeMillis() - start;
			// A read returns at most as fast as the microphone delivers; keep to that pace when
			// the device hands buffers over at once.
			long audioMs = total * 1000 / (SAMPLE_RATE * 2);
			if (audioMs > now) {
				try {
					Thread.sleep(audioMs - now);
				} catch (InterruptedException e) {
					break;
				}
				now = audioMs;
			}
			PcmRecordListener listener = mListener;
			if (mReading && listener != null) {
				listener.onRecordData(buffer, n, now);
			}
		}
		mReading = false;
	}
}
