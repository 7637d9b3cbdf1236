package com.iflytek.business.speech.aitalk.interfaces;

/**
 * Wake-up callbacks: the wake word was heard, or the session ended with an error code.
 */
public interface IIvwListener {
	void onIvwResult();

	void onIvwError(int errCode);
}
