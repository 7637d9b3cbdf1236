/*
 * Marks the player's seekHandled flag once the media player reports that a seek has finished.
 */
package com.ixderex.mp3.android.player;

import android.media.MediaPlayer;
import android.util.Log;

final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final StreamPlayer player;

    SeekCompleteListener(StreamPlayer player) {
        this.player = player;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        Log.d("###", "onSeekComplete");
        player.seekHandled = true;
    }

}
