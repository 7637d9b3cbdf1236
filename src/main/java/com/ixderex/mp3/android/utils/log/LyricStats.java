/*
 * Tracks one lyric fetch with the same state machine as DownloadStats. start() sets connecting and
 * records the time, and finish(true) sets downloading and stores the whole seconds elapsed.
 * finish(false), a missing start or a span that is not positive resets to none. end(true) moves to
 * complete only from downloading, but unlike DownloadStats the flag is not stored. Ids come from a
 * static per-class counter starting at 1.
 */
package com.ixderex.mp3.android.utils.log;

import android.util.Log;

final class LyricStats {
	// 0: none, 1: connecting, 2: downloading, 3: lyric complete
	public int state = 0;
	public String url;
	public long lastTime = -1;
	public long startTime = 0;
	public long durationSeconds = 0;
	public long bytes = 0;
	public String lyric = "";
	public String type = "";
	public String reason = "";
	public String source = "";
	public String info = "";
	long instanceId;
	private static long instanceCount = 0;
	public LyricStats() {
		instanceCount++;
		instanceId = instanceCount;
		this.state = 0;
	}

	public final void start() {
		long currentTime = System.currentTimeMillis();
		this.state = 1;
		this.startTime = currentTime;
		this.lastTime = currentTime;
	}

	public final void finish(boolean successfully) {
		long currentTime = System.currentTimeMillis();
		if (successfully) {
			this.state = 2;
			if (this.startTime <= 0) {
				this.state = 0;
				this.lastTime = 0;
			} else {
				// For example, 1500 ms elapsed stores 1 second, since the division truncates.
				long millis = currentTime - this.startTime;
				if (millis > 0) {
					this.durationSeconds = millis / 1000L;
					this.lastTime = currentTime;
				} 
				else
				{
					this.state = 0;
				}
			}
		} else {
			this.state = 0;
			this.lastTime = 0;
		}
	}

	public final void end(boolean successfully) {
		if(this.state == 2)
		{
			if(LogController.DEBUG)
				Log.d("LogController", "+++endLyricAction,LYRIC_STATE_DL");
			if (successfully) {
				this.state = 3;
			}
		}else if(this.state == 1)
		{
			if(LogController.DEBUG)
				Log.d("LogController", "+++endLyricAction,LYRIC_STATE_CONNECT");
		}else
		{
			if(LogController.DEBUG)
				Log.d("LogController", "+++endLyricAction,Lyric_STATE_NULL");
		}
	}
}
