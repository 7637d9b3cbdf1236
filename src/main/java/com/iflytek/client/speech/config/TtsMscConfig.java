/*
 * Keeps one process-wide instance: createInstance builds it on the first call and returns that
 * same object afterwards, whatever context is passed, and getInstance returns null until then.
 */
package com.iflytek.client.speech.config;

import android.content.Context;

import com.iflytek.business.speech.msc.impl.MscConfig;

/**
 * Cloud TTS session parameters; the speaker role is set before each synthesis.
 */
public class TtsMscConfig extends MscConfig {
	private static TtsMscConfig mInstance;

	private TtsMscConfig(Context context) {
	}

	public static synchronized TtsMscConfig createInstance(Context context) {
		if (mInstance == null) {
			mInstance = new TtsMscConfig(context);
		}
		return mInstance;
	}

	public static synchronized TtsMscConfig getInstance() {
		return mInstance;
	}

	public void setTtsRole(int role) {
		// The role is stored as decimal text, so role 3 appears as vcn=3 in getParamString.
		setParam("vcn", Integer.toString(role));
	}
}
