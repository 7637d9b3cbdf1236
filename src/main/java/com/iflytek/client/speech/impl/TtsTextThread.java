/*
 * Queues text for synthesis and speaks each item on this thread as it is taken. addText stops an
 * utterance that is running and clears mTtsListener before queueing. The listener is kept in a
 * single field, so every queued text is spoken with whichever listener was added last. threadProc
 * calls startMscSpeak when getTtsType returns 1 and startAisoundSpeak otherwise; clearQueue drops
 * any text not yet taken.
 */
package com.iflytek.client.speech.impl;

import com.iflytek.business.speech.ITtsListener;
import com.iflytek.util.log.Logging;
import com.iflytek.util.thread.BaseThread;

import java.util.concurrent.LinkedBlockingQueue;

final class TtsTextThread extends BaseThread
{
    final SpeechSynthesizer synthesizer;

	LinkedBlockingQueue textQueue;

	ITtsListener listener;

	TtsTextThread(final SpeechSynthesizer synthesizer)
	{
		super();
		this.listener = null;
		this.textQueue = new LinkedBlockingQueue();
		this.synthesizer = synthesizer;
	}

	public final void addText(final String readText, final ITtsListener lisenter)
	{
		if (this.synthesizer.mTtsStatus == SpeechSynthesizer.TtsStatus.RUNNING)
		{
			this.synthesizer.ttsStop(this.synthesizer.mTtsListener);
			this.synthesizer.mTtsListener = null;
		}
		this.listener = lisenter;
		this.textQueue.add(readText);
		Logging.d("SPEECH_SpeechSynthesizer", "add queue text = " + readText);
	}

	public final void clearQueue()
	{
		while (!this.textQueue.isEmpty())
		{
			this.textQueue.remove();
		}
	}

	@Override
	protected final void threadProc()
	{
		while (this.running)
		{
			try
			{
				final String readText = (String) this.textQueue.take();
				Logging.d("SPEECH_SpeechSynthesizer", "speak text = " + readText);
				if (this.synthesizer.mParam.getTtsType() == 1)
				{
					this.synthesizer.startMscSpeak(readText, this.listener);
				}
				else
				{
					this.synthesizer.startAisoundSpeak(readText, this.listener);
				}
			}
			catch (final InterruptedException e2)
			{
				// An interrupt is printed and the loop goes on while running stays true.
				e2.printStackTrace();
			}
		}
	}
}
