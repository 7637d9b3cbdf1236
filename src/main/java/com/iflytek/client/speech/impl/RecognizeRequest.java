/*
 * Pairs the intent of a start request with the listener that should receive its results;
 * RecognizeMessageThread reads both when it handles message 1.
 */
package com.iflytek.client.speech.impl;

import android.content.Intent;

import com.iflytek.business.speech.IRecognitionListener;

final class RecognizeRequest
{
	public final Intent intent;
	public final IRecognitionListener listener;
	final SpeechRecognizer recognizer;

	public RecognizeRequest(final SpeechRecognizer recognizer, final Intent in,
		final IRecognitionListener lis)
	{
		super();
		this.recognizer = recognizer;
		this.intent = in;
		this.listener = lis;
	}
}
