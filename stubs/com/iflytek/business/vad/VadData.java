// Stand-in for the iFlytek VAD library's result holder (libvad): the last check's status and
// volume level.
package com.iflytek.business.vad;

public class VadData {
	/** 0 nothing new, 5 speech start, 8 speech end, 10 no speech within the begin time. */
	public int status;
	/** 0 to 9. */
	public int volumeLevel;
}
