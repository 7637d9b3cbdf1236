package com.iflytek.business.speech.msc.interfaces;

/**
 * Cloud recognition callbacks, called on the MSC message thread.
 */
public interface IMscListener {
	void onError(int error);

	void onResult(byte[] result, boolean isLast);

	void onContactGrammarID(String grammarID, int error);

	void onSearchResult(byte[] result, int error);

	void onSessionBegin();

	void setLastTrafficFlow(int reqBytes, int rspBytes);
}
