/*
 * Callback that StreamPlayer uses to signal that a song has finished playing.
 */
package com.ixderex.mp3.android.player;

public interface StreamPlayer$OnCompletionListener
{
    public abstract void onCompletion();
}
