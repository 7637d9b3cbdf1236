package com.iflytek.vad;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Debug dump of a recognition's audio: the recorded PCM and the part sent to the cloud, as two raw
 * PCM files in the directory named by setLogDir. Without a directory nothing is written.
 */
public class VadFileLog {
	private static final String TAG = "SPEECH_VadFileLog";
	private static File sDir;
	private static FileOutputStream sOriginal;
	private static FileOutputStream sSent;

	public static synchronized void setLogDir(File dir) {
		sDir = dir;
	}

	public static synchronized void open(int sampleRate) {
		close();
		if (sDir == null) {
			return;
		}
		String name = System.currentTimeMillis() + "_" + sampleRate;
		try {
			sOriginal = new FileOutputStream(new File(sDir, name + "_record.pcm"));
			sSent = new FileOutputStream(new File(sDir, name + "_sent.pcm"));
		} catch (IOException e) {
			Log.e(TAG, "open failed: " + e);
			close();
		}
	}

	public static synchronized void close() {
		sOriginal = closeQuietly(sOriginal);
		sSent = closeQuietly(sSent);
	}

	public static synchronized void writeOriginalData(byte[] data) {
		sOriginal = write(sOriginal, data);
	}

	public static synchronized void writeVadSent(byte[] data) {
		sSent = write(sSent, data);
	}

	private static FileOutputStream write(FileOutputStream out, byte[] data) {
		if (out == null || data == null) {
			return out;
		}
		try {
			out.write(data);
			return out;
		} catch (IOException e) {
			Log.e(TAG, "write failed: " + e);
			return closeQuietly(out);
		}
	}

	private static FileOutputStream closeQuietly(FileOutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
			}
		}
		return null;
	}
}
