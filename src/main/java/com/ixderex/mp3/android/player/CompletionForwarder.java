/*
 * Adapts MediaPlayer completion events for LocalPlayer, passing each one to the player's own
 * completion listener when one is set and ignoring it otherwise.
 */
package com.ixderex.mp3.android.player;

import android.media.MediaPlayer;

final class CompletionForwarder implements MediaPlayer.OnCompletionListener {
    final LocalPlayer player;

    CompletionForwarder(LocalPlayer player) {
        this.player = player;
    }

    public final void onCompletion(MediaPlayer mediaplayer) {
        if (player.mOnCompletionListener != null) {
            player.mOnCompletionListener.onCompletion();
        }

    }
}
