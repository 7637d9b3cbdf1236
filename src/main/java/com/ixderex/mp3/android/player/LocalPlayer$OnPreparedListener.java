/*
 * Callback that LocalPlayer fires when setDataSourceAsync has finished preparing.
 */
package com.ixderex.mp3.android.player;

public interface LocalPlayer$OnPreparedListener
{
    public abstract void onPrepared();
}
