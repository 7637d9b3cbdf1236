package com.iflytek.business.speech.msc.interfaces;

/**
 * Receives cloud TTS audio chunks; posCode is the text position the chunk belongs to. Returning
 * false asks the engine to stop.
 */
public interface ITtsMscListener {
	boolean onAudioGet(byte[] buffer, int posCode);
}
