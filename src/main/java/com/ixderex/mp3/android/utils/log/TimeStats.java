/*
 * Measures time in two separate ways: start() and stop() time one span into elapsedSeconds and
 * drive the state, while begin() and pause() add spans into totalSeconds. A stop() with no prior
 * start() applies only the finish flag to state and leaves elapsedSeconds and ended unchanged.
 */
package com.ixderex.mp3.android.utils.log;

final class TimeStats
{
    // 0: none, 1: started, 2: ended
    public int state = 0;
    public String name;
    public long startTime = -1;
    public long totalSeconds = 0;
    public long lastStart = 0;
    public long elapsedSeconds = 0;
    public long totalTime = 0;
    public long lastTime = 0;
    public String category = "";
    public String label = "";
    public String description = "";
    public String detail = "";
    public String extra = "";
    public boolean ended;
    long instanceId;    
    private static long instanceCount = 0; 
    
    public TimeStats()
    {    	
    	instanceCount ++;
    	instanceId = instanceCount;
        this.state = 0;
    }

    final public void start() {
        this.state = 1;
        this.lastStart = System.currentTimeMillis();
    }

    final public void stop(boolean finish) {
        if(finish)
            this.state = 2;
        
        if(this.lastStart <= 0)
            return;
        
        long now = System.currentTimeMillis();
        if(now > this.lastStart)
            this.elapsedSeconds = (now - this.lastStart + 500L) / 1000L;
        else
            this.state = 0;
        // ended is the inverse of finish, so stop(false) sets it and stop(true) clears it.
        ended = !finish;
    }

    // Marks the start of a span that pause() adds to totalSeconds
    final public void begin() {
        this.startTime = System.currentTimeMillis();
    }

    // Adds the whole seconds since begin() to totalSeconds
    final public void pause() {
        // startTime is -1 until begin(), so an early pause() adds nothing; pause() does not reset
        // startTime, so each call counts from the last begin().
        if (this.startTime <= 0)
            return;

        long currentTime = System.currentTimeMillis();
        
        long duration = currentTime - this.startTime;
        if(duration > 0)
            this.totalSeconds = this.totalSeconds + (duration/1000L);
    }
    
}
