/*
 * Buffers synthesized audio chunks tagged with a position code and passes them, on this thread, to
 * the synthesizer's output callback. addAudioData holds chunks in pendingChunks and moves the held
 * group into audioQueue only when a chunk with a new position arrives. endAudioData marks the
 * stream ended and flushes what is held; if nothing is held it queues an empty array instead.
 * threadProc takes from audioQueue and exits once ended is set and the queue is empty. Both
 * producer methods lock pendingChunks.
 */
package com.iflytek.client.speech.impl;

import com.iflytek.util.log.Logging;
import com.iflytek.util.thread.BaseThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

final class MscPlayerThread extends BaseThread
{
	final SpeechSynthesizer synthesizer;

	private final LinkedBlockingQueue audioQueue;

	private List pendingChunks;

	private int lastPos;

	private boolean ended;

	MscPlayerThread(final SpeechSynthesizer synthesizer)
	{
		super();
		this.audioQueue = new LinkedBlockingQueue();
		this.pendingChunks = new ArrayList();
		this.lastPos = 0;
		this.ended = false;
		this.synthesizer = synthesizer;
	}

	public final void addAudioData(final byte[] buffer, final int posCode)
	{
		if (buffer == null)
		{
			Logging.d("SPEECH_SpeechSynthesizer", "MscPlayerThread data null ");
		}
		else
		{
			synchronized (this.pendingChunks)
			{
				Logging.d("SPEECH_SpeechSynthesizer", "MscPlayerThread add " + buffer.length
					+ " pos=" + posCode + " oldPos=" + this.lastPos);
				// The held group is released only when the position changes from a nonzero value.
				// For example, lastPos 3 with posCode 5 queues every chunk held for 3 before the
				// new chunk is held. At the start lastPos is 0, so the first group stays pending.
				if (this.lastPos != posCode && this.lastPos > 0)
				{
					while (this.pendingChunks.size() > 0)
					{
						final byte[] audioData = (byte[]) this.pendingChunks.remove(0);
						Logging.d("SPEECH_SpeechSynthesizer",
							"MscPlayerThread add to queue " + audioData.length);
						this.audioQueue.add(audioData);
					}
				}
				this.pendingChunks.add(buffer);
				this.lastPos = posCode;
			}
		}
	}

	public final void endAudioData()
	{
		synchronized (this.pendingChunks)
		{
			this.ended = true;
			Logging.d("SPEECH_SpeechSynthesizer", "MscPlayerThread endAudioData ");
			if (this.pendingChunks.size() == 0)
			{
				// The empty array is never played because of the length check in threadProc, but
				// it lets take return so the end check can stop the loop.
				this.audioQueue.add(new byte[0]);
			}
			while (this.pendingChunks.size() > 0)
			{
				final byte[] audioData = (byte[]) this.pendingChunks.remove(0);
				this.audioQueue.add(audioData);
			}
		}
	}

	@Override
	protected final void threadProc()
	{
		this.setName("MscPlayerThread");
		Logging.e("SPEECH_SpeechSynthesizer", "MscPlayerThread runing...");
		while (this.running)
		{
			try
			{
				final byte[] audioData = (byte[]) this.audioQueue.take();
				if (SpeechSynthesizer.TtsStatus.RUNNING == this.synthesizer.mTtsStatus
						&& audioData.length > 0)
				{
					Logging.d("SPEECH_SpeechSynthesizer",
						"MscPlayerThread runing play... " + audioData.length);
					// Empty chunks are skipped, and so is any chunk taken while status is not
					// RUNNING; skipped chunks still count toward draining the queue.
					this.synthesizer.onOutPutCallBack(audioData, this.lastPos);
				}
				else
				{
					Logging.d("SPEECH_SpeechSynthesizer",
						"MscPlayerThread runing not play... ");
				}
				// The loop stops only after ended is set and nothing is left queued; otherwise it
				// blocks in take again.
				if (this.audioQueue.size() != 0 || !this.ended)
				{
					continue;
				}
				// all queued audio has been played after the end marker
				break;
			}
			catch (final InterruptedException e2)
			{
				// An interrupt is only logged, and the loop goes on while running stays true.
				Logging.e("SPEECH_SpeechSynthesizer", "MscPlayerThread InterruptedException");
			}
		}
		Logging.e("SPEECH_SpeechSynthesizer", "MscPlayerThread finish...");
	}
}
