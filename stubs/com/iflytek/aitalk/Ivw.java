// Stand-in for the iFlytek wake-word native engine (libivw). It checks the wake resources it is
// given and wakes when told to: by the system property "speechassist.ivw.wake" (set to any value;
// each wake-up consumes and clears it) or by a call to Ivw.triggerWake(). JniStart blocks until
// such a wake-up or JniStop.
package com.iflytek.aitalk;

import android.util.Log;

import java.io.FileDescriptor;

public class Ivw {
	private static final String TAG = "SpeechStandIn.Ivw";
	public static final String WAKE_PROPERTY = "speechassist.ivw.wake";

	private static boolean sCreated;
	private static volatile boolean sStop;
	private static volatile boolean sWakeRequested;
	private static volatile boolean sResult;
	private static int sCm;

	public static synchronized int JniCreate(String path, FileDescriptor fd, long[] offsets) {
		if (fd == null || !fd.valid() || offsets == null || offsets.length == 0) {
			return 1;
		}
		sCreated = true;
		return 0;
	}

	public static int JniStart(String keywordFile, String cmdFile) {
		if (!sCreated) {
			return 2;
		}
		while (!sStop) {
			if (sWakeRequested || System.getProperty(WAKE_PROPERTY) != null) {
				System.clearProperty(WAKE_PROPERTY);
				sWakeRequested = false;
				sResult = true;
				Log.i(TAG, "wake word heard");
				return 0;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return 0;
			}
		}
		return 0;
	}

	/** Makes the running (or next) wake session wake up. */
	public static void triggerWake() {
		sWakeRequested = true;
	}

	public static int JniStop() {
		sStop = true;
		return 0;
	}

	public static synchronized int JniDestroy() {
		sStop = true;
		sCreated = false;
		return 0;
	}

	public static int JniAppendData(byte[] data, int len) {
		return 0;
	}

	public static int JniEndData() {
		return 0;
	}

	public static int JniSetParam(int key, int value) {
		sCm = value;
		return 0;
	}

	/** Called before each JniStart: clears the last result and any old stop request. */
	public static void reset() {
		sResult = false;
		sStop = false;
	}

	public static boolean getResult() {
		return sResult;
	}
}
