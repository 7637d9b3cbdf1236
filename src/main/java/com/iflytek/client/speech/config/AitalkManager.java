package com.iflytek.client.speech.config;

import android.content.Context;

import com.iflytek.client.speech.impl.SpeechRecognizer;
import com.iflytek.util.log.Logging;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Local grammar of the aitalk engine: the grammar asset (command words with the slot ids
 * ResultsAnalyser reads, the scenes, and the contact and app lexicons) and the lexicon updates.
 */
public class AitalkManager {
	private static final String TAG = "SPEECH_AitalkManager";
	/** Grammar asset. */
	public static final String GRAMMAR_FILE = "aitalk/grammar.txt";
	/** Lexicon names the grammar declares. */
	public static final String LEXICON_CONTACT = "contact";
	public static final String LEXICON_APP = "app";
	/** Scene the grammar is compiled for after a lexicon change. */
	public static final String SCENE_DEFAULT = "talkgo";

	private static byte[] sGrammar;

	/**
	 * Reads the grammar asset once.
	 */
	public static synchronized void initGrammarFile(Context context) {
		if (sGrammar != null) {
			return;
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(GRAMMAR_FILE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			sGrammar = out.toByteArray();
		} catch (IOException e) {
			Logging.e(TAG, "initGrammarFile failed: " + e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Builds the grammar into the engine and compiles the default scene.
	 */
	public static void initGrammar(SpeechRecognizer recognizer, Context context) {
		initGrammarFile(context);
		if (sGrammar == null) {
			Logging.e(TAG, "initGrammar no grammar");
			return;
		}
		boolean ret = recognizer.buildGrammar(sGrammar);
		Logging.d(TAG, "initGrammar build=" + ret);
		recognizer.updateGrammar(SCENE_DEFAULT);
	}

	public static void updateContactLexicon(SpeechRecognizer recognizer, String[] names) {
		updateLexicon(recognizer, LEXICON_CONTACT, names);
	}

	public static void updateAppLexicon(SpeechRecognizer recognizer, String[] apps) {
		updateLexicon(recognizer, LEXICON_APP, apps);
	}

	private static void updateLexicon(SpeechRecognizer recognizer, String lexicon, String[] items) {
		if (recognizer == null || items == null) {
			return;
		}
		int ret = recognizer.addLexicon(lexicon, items);
		Logging.d(TAG, "addLexicon " + lexicon + " size=" + items.length + " ret=" + ret);
		recognizer.updateGrammar(SCENE_DEFAULT);
	}
}
