/*
 * Holds the timing and song fields of one play, and a process-wide counter gives each record a
 * distinct recordId starting at 1. start, stop, beginPause and endPause use the wall clock to fill
 * playStartTime, playDuration, pauseStartTime and pauseTotal. state moves to 1 on start and to 2
 * on stop, or back to 0 if no time passed.
 */
package com.ixderex.mp3.android.player;

final class PlayRecord {
    private static long recordCounter = 0;
    public String albumName;
    public String bitrate;
    public String channelInfo;
    public long durationSeconds;
    public String extraInfo;
    public long pauseStartTime;
    public long pauseTotal;
    public long playDuration;
    public long playStartTime;
    public String sessionInfo;
    public int state;
    public String songId;
    public String sourceType;
    public boolean running;
    long recordId;

    public PlayRecord() {
        this.state = 0;
        this.pauseStartTime = -1;
        this.pauseTotal = 0;
        this.playStartTime = 0;
        this.playDuration = 0;
        this.durationSeconds = 0;
        this.sourceType = "";
        this.bitrate = "";
        this.channelInfo = "";
        this.sessionInfo = "";
        this.extraInfo = "";
        ++recordCounter;
        this.recordId = recordCounter;
        this.state = 0;
    }

    public final void start() {
        this.state = 1;
        this.playStartTime = System.currentTimeMillis();
    }

    public final void stop() {
        this.state = 2;
        // A record that was never started keeps state 2 but gets no duration, and running is left
        // as it is.
        if (this.playStartTime <= 0) return;
        long currentMs = System.currentTimeMillis();
        if (currentMs > this.playStartTime) {
            // rounded to whole seconds
            this.playDuration = (currentMs - this.playStartTime + 500) / 1000;
        } else {
            // The clock did not advance since start, so no duration is recorded.
            this.state = 0;
        }
        this.running = false;
    }

    public final void beginPause() {
        this.pauseStartTime = System.currentTimeMillis();
    }

    /**
     * Adds the pause length in truncated whole seconds, so 1,900 ms adds 1. A pauseStartTime of -1
     * (never paused) or a non-positive gap adds nothing.
     */
    public final void endPause() {
        long totalMs;
        if (this.pauseStartTime > 0 && (totalMs = System.currentTimeMillis() - this.pauseStartTime) > 0) {
            this.pauseTotal += totalMs / 1000;
        }
    }
}
