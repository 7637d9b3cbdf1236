/*
 * Callback that LocalPlayer fires when the current track finishes playing.
 */
package com.ixderex.mp3.android.player;

public interface LocalPlayer$OnCompletionListener
{
    public abstract void onCompletion();
}
