/*
 * Handles the MediaPlayer prepared event for LocalPlayer's async path. It marks the player
 * initialized before notifying the player's prepared listener, if one is set.
 */
package com.ixderex.mp3.android.player;

import android.media.MediaPlayer;

final class PreparedForwarder implements MediaPlayer.OnPreparedListener {
    final LocalPlayer player;

    PreparedForwarder(LocalPlayer player) {
        this.player = player;
    }

    public final void onPrepared(MediaPlayer mediaplayer) {
        player.mIsInitialized = true;
        if (player.mOnPreparedListener != null) {
            player.mOnPreparedListener.onPrepared();
        }

    }
}
