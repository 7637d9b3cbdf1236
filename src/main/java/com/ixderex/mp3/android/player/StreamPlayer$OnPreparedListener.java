/*
 * Callback that StreamPlayer fires each time resetPlayer successfully prepares the cache file.
 */
package com.ixderex.mp3.android.player;

public interface StreamPlayer$OnPreparedListener
{
    public abstract void onPrepared();
}
