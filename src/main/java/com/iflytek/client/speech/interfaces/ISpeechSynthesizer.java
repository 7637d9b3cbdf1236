package com.iflytek.client.speech.interfaces;

import com.iflytek.business.speech.ITtsListener;

/**
 * Synthesis API. params are name/value pairs: role_cn, role_en, effect, speed, pitch, stream,
 * type.
 */
public interface ISpeechSynthesizer {
	void speak(String text, String[] params, ITtsListener ttsListener);

	boolean isSpeaking(ITtsListener ttsListener);

	int stopSpeak(ITtsListener ttsListener);
}
