/*
 * Receives LocalPlayer errors; returning true tells MediaPlayer they were handled.
 */
package com.ixderex.mp3.android.player;

public interface LocalPlayer$OnErrorListener
{
    public abstract boolean onError(int what, int extra);
}
