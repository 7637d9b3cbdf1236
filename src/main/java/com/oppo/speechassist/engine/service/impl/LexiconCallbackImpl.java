/*
 * Receives each map produced by the lexicon loading tasks and pushes its word arrays into the
 * recognizer owned by SpeechServiceImpl. A map may carry only "contacts" or only "app", so each
 * key is checked on its own and an absent key is skipped.
 */
package com.oppo.speechassist.engine.service.impl;

import com.iflytek.client.speech.config.AitalkManager;
import com.oppo.speechassist.engine.service.MapResultListener;

import java.util.Map;

final class LexiconCallbackImpl implements MapResultListener {
	final SpeechServiceImpl speechEngine;

	LexiconCallbackImpl(SpeechServiceImpl engine) {
		speechEngine = engine;
	}

	@Override
	public void onResult(@SuppressWarnings("rawtypes") Map map) {
		String[] names = (String[])map.get("contacts");
		String[] appstall = (String[]) map.get("app");
		if(names != null) {
			AitalkManager.updateContactLexicon(speechEngine.recognizer, names);
			speechEngine.recognizer.uploadCustomData(names, "", "", null);
		}
		if(appstall != null) {
			AitalkManager.updateAppLexicon(speechEngine.recognizer, appstall);
		}
		// Set after every delivered map, including the first contacts-only one, so a later
		// SpeechServiceImpl.setResultCallback does not start loading again.
		speechEngine.locationFound = true;
	}
}
