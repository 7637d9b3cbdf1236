// Stand-in for the iFlytek MSC cloud TTS service. Like the AisoundEngine stand-in it logs each
// text under the tag "SpeechTTS" ("speak: <text>") and hands silent 16 kHz mono PCM of a length
// fitting the text (200 ms per character) to the listener in real time, one chunk per character
// position, until stop().
package com.iflytek.business.speech.msc.impl;

import android.util.Log;

import com.iflytek.business.speech.msc.interfaces.ITtsMscListener;
import com.iflytek.client.speech.config.TtsMscConfig;

public class TtsMscEngine {
	public static final String SPOKEN_TAG = "SpeechTTS";
	private static final int SAMPLE_RATE = 16000;
	private static final int CHAR_MS = 200;

	private volatile boolean mStop;
	private boolean mInited;
	private TtsMscConfig mConfig;

	public void initTts(String params, int timeout) {
		mInited = true;
	}

	public void setMscConfig(TtsMscConfig config) {
		mConfig = config;
	}

	public int speak(String text, ITtsMscListener listener, int startPos) {
		if (!mInited) {
			return 10111;
		}
		mStop = false;
		Log.i(SPOKEN_TAG, "speak: " + text);
		byte[] chunk = new byte[SAMPLE_RATE * 2 * CHAR_MS / 1000];
		for (int i = 0; i < text.length() && !mStop; i++) {
			if (listener != null && !listener.onAudioGet(chunk, startPos + i)) {
				break;
			}
			try {
				Thread.sleep(CHAR_MS);
			} catch (InterruptedException e) {
				break;
			}
		}
		return 0;
	}

	public void stop() {
		mStop = true;
	}

	public void destory() {
		mStop = true;
		mInited = false;
	}
}
