// Stand-in for the iFlytek aitalk local grammar recogniser (libaitalk and its Java facade). It
// does not recognise audio. It compiles the grammar it is given (the format of the asset
// aitalk/grammar.txt: "slot NAME ID WORD", "lexicon NAME BASE_ID", "rule SCENE SLOT..."), keeps the
// lexicons the app adds, and answers each recognition with the words the user gives: the system
// property "speechassist.aitalk.words" holds one or more utterances separated by ';', each read
// and cleared when needed and then used one per recognition in order (AitalkRecognizer.addWords
// queues from code). An utterance ("打电话给 张三", spaces optional) that a rule of the active
// scene covers is answered as that rule's slots with their grammar ids; anything else, or no
// utterance, is no match (800003).
package com.iflytek.business.speech.aitalk.impl;

import android.content.Context;
import android.util.Log;

import com.iflytek.business.speech.aitalk.interfaces.AitalkResult;
import com.iflytek.business.speech.aitalk.interfaces.IAitalkListener;
import com.iflytek.business.speech.aitalk.interfaces.Slot;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AitalkRecognizer {
	private static final String TAG = "SpeechStandIn.Aitalk";
	public static final String WORDS_PROPERTY = "speechassist.aitalk.words";
	private static final int ERROR_NO_MATCH = 800003;
	private static final int CONFIDENCE = 90;

	private static AitalkRecognizer sInstance;
	private static final LinkedList<String> sUtterances = new LinkedList<String>();

	/** Native session handle: ends the data and the talk on the engine side. */
	final class Accessor {
		void stopTalk() {
			mScene = null;
		}

		void endData() {
		}
	}

	IAitalkListener mExtendListener;
	final Accessor mAitalkAccessor = new Accessor();
	private AitalkStatus mStatus = AitalkStatus.Idle;
	private String mScene;
	private boolean mCreated;

	/** slot name -> (word -> id); lexicon slots are filled by addLexicon. */
	private final Map<String, Map<String, Integer>> mSlots = new HashMap<String, Map<String, Integer>>();
	private final Map<String, Integer> mLexiconBase = new HashMap<String, Integer>();
	/** scene -> rules, each a list of slot names. */
	private final Map<String, List<String[]>> mRules = new LinkedHashMap<String, List<String[]>>();

	private AitalkRecognizer(Context context) {
	}

	public static synchronized AitalkRecognizer getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AitalkRecognizer(context);
		}
		return sInstance;
	}

	/** Queues one utterance. */
	public static void addWords(String utterance) {
		synchronized (sUtterances) {
			sUtterances.add(utterance);
		}
	}

	private static String nextUtterance() {
		synchronized (sUtterances) {
			String prop = System.getProperty(WORDS_PROPERTY);
			if (prop != null) {
				System.clearProperty(WORDS_PROPERTY);
				for (String u : prop.split(";")) {
					if (u.trim().length() > 0) {
						sUtterances.add(u.trim());
					}
				}
			}
			return sUtterances.isEmpty() ? null : sUtterances.removeFirst();
		}
	}

	public void createAitalkEngine(int type) {
		mCreated = true;
	}

	public synchronized boolean bulidGrammar(byte[] data) {
		if (data == null) {
			return false;
		}
		mSlots.clear();
		mLexiconBase.clear();
		mRules.clear();
		for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
			String[] f = line.trim().split("\\s+");
			if (f.length == 0 || f[0].length() == 0 || f[0].startsWith("#")) {
				continue;
			}
			try {
				if ("slot".equals(f[0]) && f.length >= 4) {
					slot(f[1]).put(line.trim().split("\\s+", 4)[3], Integer.parseInt(f[2]));
				} else if ("lexicon".equals(f[0]) && f.length >= 3) {
					slot(f[1]);
					mLexiconBase.put(f[1], Integer.parseInt(f[2]));
				} else if ("rule".equals(f[0]) && f.length >= 3) {
					List<String[]> rules = mRules.get(f[1]);
					if (rules == null) {
						rules = new ArrayList<String[]>();
						mRules.put(f[1], rules);
					}
					String[] names = new String[f.length - 2];
					System.arraycopy(f, 2, names, 0, names.length);
					rules.add(names);
				} else {
					Log.e(TAG, "grammar line ignored: " + line);
				}
			} catch (NumberFormatException e) {
				Log.e(TAG, "grammar line ignored: " + line);
			}
		}
		return !mRules.isEmpty();
	}

	private Map<String, Integer> slot(String name) {
		Map<String, Integer> m = mSlots.get(name);
		if (m == null) {
			m = new LinkedHashMap<String, Integer>();
			mSlots.put(name, m);
		}
		return m;
	}

	public synchronized int addLexicon(String name, String[] items, int recType) {
		Integer base = mLexiconBase.get(name);
		if (base == null || items == null) {
			return 1;
		}
		Map<String, Integer> m = slot(name);
		m.clear();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].trim().length() > 0 && !m.containsKey(items[i].trim())) {
				m.put(items[i].trim(), base + i);
			}
		}
		return 0;
	}

	public synchronized int updateGrammar(String scene) {
		return mRules.containsKey(scene) ? 0 : 1;
	}

	public synchronized boolean isIdle() {
		return mStatus == AitalkStatus.Idle;
	}

	public synchronized boolean isRuning() {
		return mStatus != AitalkStatus.Idle;
	}

	public synchronized boolean changeStatus(AitalkStatus status) {
		if (mStatus == status) {
			return false;
		}
		mStatus = status;
		return true;
	}

	public synchronized void startTalk(IAitalkListener listener, String scene) {
		mExtendListener = listener;
		mScene = scene;
		mStatus = mCreated ? AitalkStatus.Running : AitalkStatus.Idle;
	}

	public void appendData(byte[] data, int len) {
	}

	public void endData() {
		final String scene;
		synchronized (this) {
			if (mStatus != AitalkStatus.Running) {
				return;
			}
			mStatus = AitalkStatus.EndData;
			scene = mScene;
		}
		mAitalkAccessor.endData();
		new Thread(new Runnable() {
			@Override
			public void run() {
				decide(scene);
			}
		}, "AitalkDecode").start();
	}

	private void decide(String scene) {
		String utterance = nextUtterance();
		AitalkResult result = utterance == null ? null : match(scene, utterance);
		Log.i(TAG, "scene=" + scene + " heard=" + utterance + (result == null ? " no match" : " matched"));
		AitalkRecognizerListener listener = new AitalkRecognizerListener(this);
		if (result == null) {
			listener.onError(ERROR_NO_MATCH);
		} else {
			List<AitalkResult> results = new ArrayList<AitalkResult>();
			results.add(result);
			listener.onResults(results);
		}
	}

	public void stopTalk() {
		changeStatus(AitalkStatus.Idle);
		mAitalkAccessor.stopTalk();
	}

	public void destroy() {
		stopTalk();
		mCreated = false;
	}

	synchronized AitalkResult match(String scene, String utterance) {
		List<String[]> rules = scene == null ? null : mRules.get(scene);
		if (rules == null) {
			return null;
		}
		String text = utterance.replaceAll("\\s+", "");
		for (String[] rule : rules) {
			List<Slot> slots = new ArrayList<Slot>();
			if (matchRule(rule, 0, text, slots)) {
				AitalkResult r = new AitalkResult();
				r.mSlotList.addAll(slots);
				r.mConfidence = CONFIDENCE;
				return r;
			}
		}
		return null;
	}

	private boolean matchRule(String[] rule, int index, String rest, List<Slot> slots) {
		if (index == rule.length) {
			return rest.length() == 0;
		}
		Map<String, Integer> items = mSlots.get(rule[index]);
		if (items == null) {
			return false;
		}
		for (Map.Entry<String, Integer> e : items.entrySet()) {
			String word = e.getKey().replaceAll("\\s+", "");
			if (word.length() > 0 && rest.startsWith(word)) {
				slots.add(new Slot(new int[] { e.getValue() }, new String[] { e.getKey() }));
				if (matchRule(rule, index + 1, rest.substring(word.length()), slots)) {
					return true;
				}
				slots.remove(slots.size() - 1);
			}
		}
		return false;
	}
}
