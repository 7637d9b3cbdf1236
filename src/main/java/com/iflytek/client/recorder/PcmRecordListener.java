package com.iflytek.client.recorder;

/**
 * Receives recorded PCM: the buffer, the count of valid bytes and the milliseconds since
 * recording started.
 */
public interface PcmRecordListener {
	void onRecordData(byte[] data, int length, long timeoverhead);
}
