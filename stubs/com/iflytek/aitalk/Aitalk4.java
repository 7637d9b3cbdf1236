// Stand-in for the iFlytek aitalk native library's Java entry (libaitalk): it keeps the engine
// settings the app gives; the local recognition itself is done by the AitalkRecognizer stand-in.
package com.iflytek.aitalk;

public class Aitalk4 {
	private static int sVad;
	private static int sResponseTimeout;
	private static int sSpeechTimeout;
	private static boolean sResourceV2;

	public static void setReourceVesion2() {
		sResourceV2 = true;
	}

	public static void setVAD(int vad) {
		sVad = vad;
	}

	public static void setResponseTimeout(int ms) {
		sResponseTimeout = ms;
	}

	public static void setSpeechTimeout(int ms) {
		sSpeechTimeout = ms;
	}

	public static int getSpeechTimeout() {
		return sSpeechTimeout;
	}
}
