/*
 * Tracks one lyric fetch through four states: null, connect, download and complete.
 * beginLyricConnect stamps the start time, updateLyricDownload moves to download and works out the
 * whole seconds elapsed, or falls back to null, and endLyricAction promotes download to complete.
 * Each instance takes a serial number from a static counter.
 */
package com.ixderex.mp3.android.onlinedata;

import android.util.Log;

final class LyricActionState {
    
    public static final int LYRIC_STATE_NULL = 0;
    public static final int LYRIC_STATE_CONNECT = 1;
    public static final int LYRIC_STATE_DL = 2;
    public static final int LYRIC_STATE_COMPLETE = 3;
    
    public int state = LYRIC_STATE_NULL;
    
    public long stateTime = -1; // state change time point
    
    public long startTime = 0; // connect start time point
    
    public long downloadSeconds = 0; // seconds since connect start
    
    public long elapsedTime = 0;
    
    public String songTitle = "";
    public String artistName = "";
    
    public String lyricTitle = "";
    public String lyricSource = "";
    public String lyricKey = "";
    public String lyricUrl;
    
    /**
     * Static, so it is shared by every instance: the first instance gets id 1, the second id 2,
     * and so on.
     */
    private static long instanceCount = 0;
    long instanceId;
    
    public LyricActionState() {
        instanceCount++;
        instanceId = instanceCount;
        
        state = LYRIC_STATE_NULL;
    }
    
    public final void beginLyricConnect() {
        long curTime = System.currentTimeMillis();
        
        state = LYRIC_STATE_CONNECT;
        
        startTime = curTime;
        
        stateTime = curTime;
    }
    
    /**
     * Needs beginLyricConnect first; without it startTime stays 0 and the state drops back to
     * null. The seconds are truncated: startTime 1000 and curTime 3500 give (2500 / 1000) = 2.
     */
    public final void updateLyricDownload(boolean isDl) {
        long curTime = System.currentTimeMillis();
        
        if (isDl) {
            state = LYRIC_STATE_DL;
            
            // no connect was started before
            if (startTime <= 0) {
                state = LYRIC_STATE_NULL;
                stateTime = 0;
                return;
            }
            
            if (curTime > startTime) {
                downloadSeconds = (curTime - startTime) / 1000;
                
                stateTime = curTime;
            }
            else {
                state = LYRIC_STATE_NULL;
            }
        }
        else {
            state = LYRIC_STATE_NULL;
            stateTime = 0;
        }
    }
    
    /**
     * Download to complete is the only change made here. From connect or null the state stays as
     * it is, and with complete false a download state stays in download.
     */
    public final void endLyricAction(boolean complete) {
        
        if (state == LYRIC_STATE_DL) {
        	if(OnlineDataLogger.debug) Log.d("OnlineDataLog", "+++endLyricAction,LYRIC_STATE_DL");
            
            if (complete) {
                state = LYRIC_STATE_COMPLETE;
            }
        }
        else if (state == LYRIC_STATE_CONNECT) {
        	if(OnlineDataLogger.debug) Log.d("OnlineDataLog", "+++endLyricAction,LYRIC_STATE_CONNECT");
        }
        else {
        	if(OnlineDataLogger.debug) Log.d("OnlineDataLog", "+++endLyricAction,Lyric_STATE_NULL");
        }
    }
}
