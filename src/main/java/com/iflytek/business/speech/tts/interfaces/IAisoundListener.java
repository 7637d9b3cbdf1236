package com.iflytek.business.speech.tts.interfaces;

/**
 * Receives the PCM the local TTS engine produces (16 kHz, mono, 16 bit).
 */
public interface IAisoundListener {
	void onOutPutCallBack(byte[] data, int cacheLen);
}
