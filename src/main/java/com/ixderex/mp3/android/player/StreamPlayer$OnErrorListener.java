/*
 * Receives StreamPlayer error codes, such as ERROR_NO_URL when no song link was found.
 */
package com.ixderex.mp3.android.player;

public abstract interface StreamPlayer$OnErrorListener
{
    public abstract boolean onError(int error);
}
