/*
 * Runs voice activity detection on recorded audio on a thread set to priority 10. queueAudio
 * copies the first length bytes, so the caller can reuse its buffer. threadProc takes each copy
 * and hands it to processAudio. While recording, each chunk is checked with VadCheck and
 * forwarded; once recording has ended, every queued chunk goes straight to putAudioData. VAD
 * results can stop the session, set the timeout, or reset detection for wake-up sessions.
 */
package com.iflytek.client.speech.impl;

import com.iflytek.business.vad.VadCheck;
import com.iflytek.business.vad.VadData;
import com.iflytek.util.log.LoggingTime;
import com.iflytek.util.thread.BaseThread;

import java.util.concurrent.LinkedBlockingQueue;

final class VadThread extends BaseThread
{
    final SpeechRecognizer recognizer;

	LinkedBlockingQueue audioQueue;

	VadData vadData;

	VadThread(final SpeechRecognizer recognizer)
	{
		super();
		this.audioQueue = new LinkedBlockingQueue();
		this.vadData = new VadData();
		this.recognizer = recognizer;
	}

	public final boolean queueAudio(final byte[] buffer, final int length)
	{
		// If length is greater than buffer.length, arraycopy throws instead of queueing anything.
		final byte[] audioData = new byte[length];
		System.arraycopy(buffer, 0, audioData, 0, length);
		return this.audioQueue.add(audioData);
	}

	@Override
	protected final void threadProc()
	{
		this.setPriority(10);
		while (this.running)
		{
			try
			{
				final byte[] data = (byte[]) this.audioQueue.take();
				if (data != null)
				{
					if (this.audioQueue.size() > 0)
					{
						LoggingTime.i("SPEECH_SpeechRecognizer",
							"VADThread take data size." + this.audioQueue.size());
					}
					this.processAudio(data);
				}
				continue;
			}
			catch (final InterruptedException e2)
			{
				LoggingTime.w("SPEECH_SpeechRecognizer", "VADThread queueAudioData.take() error", e2);
				this.sleep(5000);
			}
		}
	}

	private void processAudio(final byte[] data)
	{
		boolean stopRecord = false;
		// After recording ends, VAD is skipped and the queue is drained with poll until it is
		// empty. No volume callback is sent for this audio.
		if (recognizer.mStatus == RecognizeStatus.EndRecord
				|| recognizer.mStatus == RecognizeStatus.WaitResult)
		{
			recognizer.putAudioData(data, data.length);
			while (this.running)
			{
				final byte[] buffer = (byte[]) this.audioQueue.poll();
				if (buffer == null)
				{
					return;
				}
				recognizer.putAudioData(buffer, buffer.length);
			}
		}
		else
		{
			VadCheck.checkVAD(data, data.length, this.vadData);
			switch (this.vadData.status)
			{
			// Statuses 1 to 4 only suppress the volume callback and putAudioData for this chunk;
			// the session is not stopped here.
			case 1:
			case 2:
			case 3:
			case 4:
				LoggingTime.d("SPEECH_SpeechRecognizer", "vadCheckData  other error.");
				stopRecord = true;
				break;
			case 5:
			case 7:
				LoggingTime.d("SPEECH_SpeechRecognizer", "vadCheckData  get startpoint");
				// The timeout becomes 30000 only when it is still 0, so a value that is already
				// set is kept.
				if (recognizer.mVadTimeout == 0)
				{
					recognizer.mVadTimeout = 30000;
				}
				break;

			case 8:
			case 9:
				LoggingTime.d("SPEECH_SpeechRecognizer", "vadCheckData  get endpoint");
				// A wake-up session keeps listening by resetting VAD, while other sessions stop at
				// the endpoint.
				if (recognizer.isUserIvw(recognizer.mCurrentEngineType))
				{
					VadCheck.reset();
				}
				else
				{
					recognizer.stopRecognize(recognizer.mCurrentListener);
				}
				break;

			case 10:
				LoggingTime.d("SPEECH_SpeechRecognizer", "vadCheckData ERROR_NO_DATA");
				if (recognizer.isUserIvw(recognizer.mCurrentEngineType))
				{
					VadCheck.reset();
				}
				else
				{
					// Before stopping, error 800010 is recorded for each engine the session uses.
					if (recognizer.isUserAitalk(recognizer.mCurrentEngineType))
					{
						recognizer.mCurrentAitalkError = 800010;
					}
					if (recognizer.isUserMsc(recognizer.mCurrentEngineType))
					{
						recognizer.mCurrentMscError = 800010;
					}
					recognizer.stopRecognize(recognizer.mCurrentListener);
				}
				break;

			default:
				break;
			}
			// Every status except 1 to 4, endpoints included, still forwards this chunk and its
			// volume level.
			if (!stopRecord)
			{
				recognizer.onVolumeChangeCallback(this.vadData.volumeLevel);
				recognizer.putAudioData(data, data.length);
			}
		}
	}
}
