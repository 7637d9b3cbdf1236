/*
 * Takes audio chunks from the network synthesis engine and passes each one, with its position
 * code, to MscPlayerThread.addAudioData. The first chunk on an instance also sends the begin
 * callback to the synthesizer's current listener. Every chunk is accepted, since the method always
 * returns true.
 */
package com.iflytek.client.speech.impl;

import com.iflytek.business.speech.msc.interfaces.ITtsMscListener;
import com.iflytek.util.log.Logging;

final class TtsMscListener implements ITtsMscListener
{
	final SpeechSynthesizer synthesizer;
	boolean begun;
	private final MscPlayerThread player;

	TtsMscListener(final SpeechSynthesizer synthesizer, final MscPlayerThread player)
	{
		this.synthesizer = synthesizer;
		this.player = player;
		this.begun = false;
	}

	@Override
	public final boolean onAudioGet(final byte[] buffer, final int posCode)
	{
		if (!this.begun)
		{
			this.begun = true;
			Logging.d("SPEECH_SpeechSynthesizer", "startMscSpeak begin");
			synthesizer.sendBeginCallback(synthesizer.mTtsListener);
		}
		this.player.addAudioData(buffer, posCode);
		return true;
	}
}
