/*
 * Base for speech cores to which SpeechServiceImpl.bindCore hands its recognizer and synthesizer.
 * getInstance lazily creates one IFlySpeechEngine under a lock, and later calls only pass their
 * context to it through setContext.
 */
package com.oppo.speechassist.engine.service.impl;

import android.content.Context;

import com.iflytek.client.speech.impl.SpeechRecognizer;
import com.iflytek.client.speech.impl.SpeechSynthesizer;
import com.oppo.speechassist.engine.service.SpeechCore;

public abstract class SpeechHelper implements SpeechCore {
	private static SpeechHelper instance;
	private static Object instanceLock = new Object();

	public static SpeechHelper getInstance(Context context) {
		// The first caller's context goes to the constructor, and setContext is not called for it.
		if(instance == null) {
			synchronized(instanceLock) {
				if(instance == null) {
					instance = new IFlySpeechEngine(context);
				}
			}
		}
		else {
			// A caller that saw null but lost the race to create also skips this branch, so its
			// context is not applied.
			instance.setContext(context);
		}
		return instance;
	}

	public abstract void setContext(Context context);

	public abstract void setRecognizer(SpeechRecognizer ir);

	public abstract void setSynthesizer(SpeechSynthesizer its);
}
