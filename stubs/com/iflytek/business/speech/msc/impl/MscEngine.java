// Stand-in for the iFlytek MSC cloud recogniser and text-understanding service (MSP SDK). It
// does not recognise audio: each recognition (and each text search) is answered with the next
// result document the user gives, in order. Documents come from these system properties, each
// read and cleared when the engine next needs a document (so a new value queues more):
//   speechassist.asr.result       the text of one result document (biz_result XML);
//   speechassist.asr.result.file  result file paths, separated by commas, one document each;
//   speechassist.asr.result.list  a file naming result files, one per line (relative paths are
//                                 taken from the list file's folder; blank and # lines skipped).
// MscEngine.addResult(String) queues a document from code. With no document left a recognition
// ends with error 800003 (no match).
package com.iflytek.business.speech.msc.impl;

import android.content.Context;
import android.util.Log;

import com.iflytek.business.operation.entity.AppConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedList;
import java.util.List;

public class MscEngine {
	private static final String TAG = "SpeechStandIn.Msc";
	public static final String RESULT_PROPERTY = "speechassist.asr.result";
	public static final String RESULT_FILE_PROPERTY = "speechassist.asr.result.file";
	public static final String RESULT_LIST_PROPERTY = "speechassist.asr.result.list";
	static final int ERROR_NO_MATCH = 800003;

	private static final LinkedList<String> sResults = new LinkedList<String>();

	private MscConfig mConfig;
	private boolean mInited;
	private boolean mInSession;
	private boolean mAudioEnded;
	private byte[] mResult;
	private boolean mResultTaken;
	private int mErrorCode;
	private int mUpBytes;
	private int mDownBytes;
	private String mContactGrammarId;

	public MscEngine(Context context) {
	}

	/** Queues one result document. */
	public static void addResult(String document) {
		synchronized (sResults) {
			sResults.add(document);
		}
	}

	/** The next document, or null when none is left. */
	static String nextResult() {
		synchronized (sResults) {
			readProperties();
			return sResults.isEmpty() ? null : sResults.removeFirst();
		}
	}

	private static void readProperties() {
		String list = System.getProperty(RESULT_LIST_PROPERTY);
		if (list != null) {
			System.clearProperty(RESULT_LIST_PROPERTY);
			File listFile = new File(list);
			try {
				List<String> lines = Files.readAllLines(listFile.toPath(), StandardCharsets.UTF_8);
				for (String line : lines) {
					line = line.trim();
					if (line.length() == 0 || line.startsWith("#")) {
						continue;
					}
					File f = new File(line);
					if (!f.isAbsolute()) {
						f = new File(listFile.getAbsoluteFile().getParentFile(), line);
					}
					queueFile(f);
				}
			} catch (IOException e) {
				Log.e(TAG, "cannot read " + list + ": " + e);
			}
		}
		String files = System.getProperty(RESULT_FILE_PROPERTY);
		if (files != null) {
			System.clearProperty(RESULT_FILE_PROPERTY);
			for (String name : files.split(",")) {
				if (name.trim().length() > 0) {
					queueFile(new File(name.trim()));
				}
			}
		}
		String text = System.getProperty(RESULT_PROPERTY);
		if (text != null) {
			System.clearProperty(RESULT_PROPERTY);
			sResults.add(text);
		}
	}

	private static void queueFile(File f) {
		try {
			sResults.add(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		} catch (IOException e) {
			Log.e(TAG, "cannot read result file " + f + ": " + e);
		}
	}

	public void setMscConfig(MscConfig config) {
		mConfig = config;
	}

	public void setAppConfig(AppConfig config) {
	}

	public boolean initialize(String appId, int timeout) {
		mInited = true;
		return true;
	}

	public boolean sessionBegin(String ssb, String grammar, int rate) {
		if (!mInited) {
			mErrorCode = 10111;
			return false;
		}
		Log.i(TAG, "session begin scene=" + ssb + " grammar=" + grammar
				+ (mConfig != null ? " params=" + mConfig.getParamString() : ""));
		mInSession = true;
		mAudioEnded = false;
		mResult = null;
		mResultTaken = false;
		mErrorCode = 0;
		mUpBytes = 0;
		mDownBytes = 0;
		return true;
	}

	public boolean putAudioData(byte[] data, int len) {
		if (!mInSession || mAudioEnded) {
			mErrorCode = 10132;
			return false;
		}
		mUpBytes += len;
		return true;
	}

	public boolean endPutData() {
		if (!mInSession) {
			mErrorCode = 10132;
			return false;
		}
		mAudioEnded = true;
		String doc = nextResult();
		if (doc != null) {
			mResult = doc.getBytes(StandardCharsets.UTF_8);
			mDownBytes = mResult.length;
			Log.i(TAG, "answering with result document of " + mResult.length + " bytes");
		} else {
			Log.i(TAG, "no result document given: no match");
		}
		return true;
	}

	public MscResultStatus getResultStatus() {
		if (!mAudioEnded) {
			return MscResultStatus.noResult;
		}
		if (mResult == null) {
			mErrorCode = ERROR_NO_MATCH;
			return MscResultStatus.error;
		}
		return MscResultStatus.resultOver;
	}

	public byte[] getResult() {
		if (mResultTaken) {
			return null;
		}
		mResultTaken = true;
		return mResult;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public int getUpTrafficFlow() {
		return mUpBytes;
	}

	public int getDownTrafficFlow() {
		return mDownBytes;
	}

	public void sessionEnd(String hints) {
		mInSession = false;
	}

	public boolean uploadMspContact(String contacts) {
		if (!mInited) {
			mErrorCode = 10111;
			return false;
		}
		if (mContactGrammarId == null) {
			mContactGrammarId = "contact_" + Integer.toHexString(contacts.hashCode());
		}
		mUpBytes = contacts.length();
		return true;
	}

	public String GetContactGrammarID() {
		return mContactGrammarId;
	}

	public void setContactGrammarID(String id) {
		mContactGrammarId = id;
	}

	public byte[] mspSearch(String lexid, String text, int rate) {
		Log.i(TAG, "text search grammar=" + lexid + " text=" + text);
		String doc = nextResult();
		if (doc == null) {
			mErrorCode = ERROR_NO_MATCH;
			return null;
		}
		return doc.getBytes(StandardCharsets.UTF_8);
	}

	public void unInitialize() {
		mInited = false;
		mInSession = false;
	}
}
