/*
 * Handles MediaPlayer errors for LocalPlayer. It marks the player as failed and uninitialized,
 * releases the failed MediaPlayer and puts a fresh one with the same wake mode in its place. The
 * player's error listener then decides the return value.
 */
package com.ixderex.mp3.android.player;

import android.media.MediaPlayer;

final class ErrorForwarder implements MediaPlayer.OnErrorListener {
    final LocalPlayer player;

    ErrorForwarder(LocalPlayer player) {
        this.player = player;
    }

    public final boolean onError(MediaPlayer mediaplayer, int i, int j) {
        // Stays true, telling MediaPlayer the error was handled, when no listener is set.
        boolean flag = true;
        player.mHasError = true;
        switch (i) {
        /* Server died case */
        case 100:
            player.mIsInitialized = false;
            player.mMediaPlayer.release();
            player.mMediaPlayer = new MediaPlayer();
            player.mMediaPlayer.setWakeMode(player.mContext, 1);
            break;
        default:
            player.mIsInitialized = false;
            player.mMediaPlayer.release();
            player.mMediaPlayer = new MediaPlayer();
            player.mMediaPlayer.setWakeMode(player.mContext, 1);
            break;
        }
        if (player.mOnErrorListener != null) {
            flag = player.mOnErrorListener.onError(i, j);
        }
        return flag;
    }
}
