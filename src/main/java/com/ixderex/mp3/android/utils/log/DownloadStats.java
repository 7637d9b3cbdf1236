/*
 * Tracks one download as a small state machine. start() moves to connecting and records the time.
 * finish() moves to downloading and records the whole seconds elapsed, or resets to none. end()
 * stores the completion flag and moves to complete only from downloading. Each instance takes the
 * next value of a static counter as its id, starting at 1.
 */
package com.ixderex.mp3.android.utils.log;

import android.util.Log;

final class DownloadStats {
	// 0: none, 1: connecting, 2: downloading, 3: download complete
	public int state = 0;
	public long downloadedBytes;
	public long totalSize;
	public String url;
	public boolean completed = true;
	public long lastTime = -1;
	public long startTime = 0;
	public long durationSeconds = 0;
	public long elapsedMillis = 0;
	public String type = "";
	public String reason = "";
	public String source = "";
	public String info = "";
	public String message = "";
	long instanceId;
	private static long instanceCount = 0;
	public DownloadStats() {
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
				// Seconds are truncated, so 2999 ms gives 2; a span that is not positive, such as
				// after a clock step back, resets state to none but keeps lastTime.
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

	public final void end(boolean completed) {
		this.completed = completed;
		if(this.state == 2)
		{
			if(LogController.DEBUG)
			Log.d("LogController", "+++endDlAction,DL_STATE_DL");
			if(completed)
				this.state = 3;
		}else if(this.state == 1)
		{
			if(LogController.DEBUG)
			Log.d("LogController", "+++endDlAction,DL_STATE_CONNECT");
		}else
		{
			if(LogController.DEBUG)
			Log.d("LogController", "+++endDlAction,DL_STATE_NULL");	
		}
	}
}
