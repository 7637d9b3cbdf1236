/*
 * Decides what happens when the media player stops at the end of its data. If every byte of the
 * stream has arrived, completion goes on to the player's completionListener. Otherwise playback
 * stopped early, so the position is saved in resumePosition and compared with how far the
 * downloaded bytes reach.
 */
package com.ixderex.mp3.android.player;

import android.media.MediaPlayer;
import android.util.Log;

final class CompletionListener implements MediaPlayer.OnCompletionListener {

    final StreamPlayer player;

    CompletionListener(StreamPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(final MediaPlayer mp) {

        if (player.downloadedBytes == player.totalBytes) {
            if (player.completionListener != null) {
                player.completionListener.onCompletion();
            }

        } else {
            player.resumePosition = mp.getCurrentPosition();
            Log.d("###", "onCompletion,the position is >>> " + player.resumePosition);
            Log.d("###", "onCompletion,the mSongDuration is >>> " + player.pendingSeek);

            if (player.bitRate > 0) {
                // bitRate is bytes per duration unit, set by PlayerTaskListener, so 409600
                // downloaded bytes at a rate of 16 gives 25600.
                long totalTime = player.downloadedBytes / player.bitRate;
                Log.d("###", "onCompletion,the totalTime is >>> " + totalTime);

                // If playback has caught up with the download, started and cacheSize let
                // PlayerTaskListener restart playback once 20 KB more arrive; if it is still
                // behind, playback restarts now.
                if (player.resumePosition >= totalTime) {
                    player.started = true;
                    player.cacheSize = player.downloadedBytes;

                } else {
                    Log.d("###", "resume playing");
                    player.restartPlayback();
                }
            }

        }
    }
}
