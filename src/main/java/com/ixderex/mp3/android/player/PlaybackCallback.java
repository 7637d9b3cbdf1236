/*
 * Receives playback events; StreamPlayer reports progress zero when a stream starts.
 */
package com.ixderex.mp3.android.player;

public abstract interface PlaybackCallback
{
    public abstract void onStop();
    public abstract void onProgress(int len);
}
