// Stand-in for the iFlytek VAD native library (libvad): a small energy detector over 16-bit mono
// 16 kHz PCM. A chunk whose RMS reaches SPEECH_RMS is speech. Status 5 at the first speech chunk,
// 8 once endPoint ms of quiet follow speech, 10 when beginPoint ms pass with no speech.
package com.iflytek.business.vad;

public class VadCheck {
	private static final int SAMPLE_RATE = 16000;
	private static final double SPEECH_RMS = 1000;

	private static int sBeginPoint = 3000;
	private static int sEndPoint = 2000;
	private static long sElapsedMs;
	private static long sQuietMs;
	private static boolean sSpeech;
	private static boolean sDone;

	public static synchronized boolean initialize() {
		reset();
		return true;
	}

	public static synchronized void uninitialize() {
		reset();
	}

	public static synchronized void setBeginPointParam(int ms) {
		sBeginPoint = ms;
	}

	public static synchronized void setEndPointParam(int ms) {
		sEndPoint = ms;
	}

	public static synchronized void reset() {
		sElapsedMs = 0;
		sQuietMs = 0;
		sSpeech = false;
		sDone = false;
	}

	public static synchronized int checkVAD(byte[] data, int len, VadData out) {
		int samples = len / 2;
		double sum = 0;
		for (int i = 0; i < samples; i++) {
			int s = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
			sum += (double) s * s;
		}
		double rms = samples > 0 ? Math.sqrt(sum / samples) : 0;
		long ms = samples * 1000L / SAMPLE_RATE;
		sElapsedMs += ms;
		int level = rms < 1 ? 0 : (int) (20 * Math.log10(rms) / 10);
		out.volumeLevel = Math.max(0, Math.min(9, level));
		out.status = 0;
		if (sDone) {
			return 0;
		}
		boolean loud = rms >= SPEECH_RMS;
		if (!sSpeech) {
			if (loud) {
				sSpeech = true;
				sQuietMs = 0;
				out.status = 5;
			} else if (sElapsedMs >= sBeginPoint) {
				sDone = true;
				out.status = 10;
			}
		} else if (loud) {
			sQuietMs = 0;
		} else {
			sQuietMs += ms;
			if (sQuietMs >= sEndPoint) {
				sDone = true;
				out.status = 8;
			}
		}
		return 0;
	}
}
