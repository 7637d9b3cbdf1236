/*
 * Contract for the recognizer: every session call names the IRecognitionListener that receives its
 * callbacks, and isRecognizing is asked per listener. buildGrammar and addLexicon prepare the
 * local grammar, which updateGrammar then compiles for a named scene.
 */
package com.iflytek.client.speech.interfaces;

import android.content.Intent;

import com.iflytek.business.speech.IRecognitionListener;

/**
 * Recognition API: start/stop/abort a session, text search, custom data upload and the local
 * grammar and lexicons.
 */
public interface ISpeechRecognizer {
	int updateGrammar(String grammarName);

	int getMscErrorCode();

	void startRecognize(Intent intent, IRecognitionListener listener);

	void stopRecognize(IRecognitionListener listener);

	void abortRecognize(IRecognitionListener listener);

	void uploadCustomData(String[] contents, String contentId, String type, IRecognitionListener listener);

	void mspSearchText(String grammarId, String text, IRecognitionListener listener);

	boolean isRecognizing(IRecognitionListener listener);

	boolean buildGrammar(byte[] data);

	int addLexicon(String word, String[] lexicon);

	int addLexicon(String word, String[] lexicon, int recType);
}
