// Stand-in for the iFlytek Aisound local TTS engine (libAisound). It does not synthesise voice:
// it logs each text it is asked to speak under the tag "SpeechTTS" (Log.i, message
// "speak: <text>", after a line "voice: <role_cn>" naming the speaker) and feeds silent 16 kHz
// mono PCM of a length fitting the text (200 ms per character at speed 50, shorter when faster)
// to the listener in real time, returning early on stop().
package com.iflytek.business.speech.tts.impl;

import android.content.Context;
import android.util.Log;

import com.iflytek.business.speech.tts.interfaces.IAisoundListener;

public class AisoundEngine {
	/** Log tag of every spoken text. */
	public static final String SPOKEN_TAG = "SpeechTTS";
	private static final int SAMPLE_RATE = 16000;
	private static final int CHUNK_MS = 100;

	private volatile boolean mStop;
	private boolean mInited;

	public int init(Context context, String resourceDir) {
		mInited = true;
		return 0;
	}

	/** Milliseconds of audio for a text: 200 ms a character at speed 50. */
	static long durationMs(String text, int speed) {
		int s = speed > 0 ? speed : 50;
		return (long) text.length() * 200 * 50 / s;
	}

	public int speak(String text, int roleCn, int roleEn, int effect, int speed, int pitch,
			IAisoundListener listener) {
		if (!mInited) {
			return 32776;
		}
		mStop = false;
		Log.i(SPOKEN_TAG, "voice: " + roleCn);
		Log.i(SPOKEN_TAG, "speak: " + text);
		long total = durationMs(text, speed);
		byte[] chunk = new byte[SAMPLE_RATE * 2 * CHUNK_MS / 1000];
		for (long done = 0; done < total && !mStop; done += CHUNK_MS) {
			if (listener != null) {
				listener.onOutPutCallBack(chunk, chunk.length);
			}
			try {
				Thread.sleep(CHUNK_MS);
			} catch (InterruptedException e) {
				break;
			}
		}
		return 0;
	}

	public int stop() {
		mStop = true;
		return 0;
	}

	public void destory() {
		mStop = true;
		mInited = false;
	}
}
