/*
 * Feeds download task events into StreamPlayer. A start is logged to playLog, and each progress
 * call updates totalBytes and downloadedBytes. Playback starts once 200 KB are buffered and
 * restarts after a stall once 20 KB more arrive. Completion, errors and cancellation are only
 * logged.
 */
package com.ixderex.mp3.android.player;

import android.util.Log;

import com.ixderex.mp3.android.utils.Task;
import com.ixderex.mp3.android.utils.TaskListener;

final class PlayerTaskListener implements TaskListener {

    final StreamPlayer player;

    PlayerTaskListener(StreamPlayer player) {
        this.player = player;
    }

    @Override
    public final void onTaskStart(Task source) {
        StreamPlayer.LOG.debug("+++taskstarted");
        player.playLog.onDownloadStart(player.playLogId);

    }

	@Override
	public final void onTaskProgress(Task source, long progress, long max) {
		StreamPlayer.LOG.debug("+++taskProgress!!!!");
		if (max >= 0)
		{
			StreamPlayer.LOG.debug("+++taskProgress, max:" + max / (1024) + "; process:" + progress / (1024));
			// Only a non-negative max updates totalBytes; downloadedBytes follows every call.
			player.totalBytes = max;
		}
		player.downloadedBytes = progress;
		// start playing once 200 KB are buffered
		if (progress >= 204800L && !player.paused) {
			StreamPlayer.LOG.debug("start player!!!!");
            player.resetPlayer();
            player.pendingSeek = player.mediaPlayer.getDuration();
			// Bytes per duration unit, which CompletionListener later uses to turn downloaded
			// bytes into playable time; for example, 4000000 bytes over 250000 gives 16.
			player.bitRate = max / player.mediaPlayer.getDuration();
			StreamPlayer.LOG.debug("duration: " + player.pendingSeek + "; bitrate: " + player.bitRate);
            player.start();
            // With paused set, the 200 KB branch does not run again on later progress calls.
            player.paused = true;
            player.cacheSize = player.downloadedBytes;
		}
        // started is set by CompletionListener when playback reached the end of the buffered data,
        // and cacheSize is the byte count at that moment.
        if (player.started) {
            // resume after 20 KB more have been buffered
            if ((player.downloadedBytes - player.cacheSize) > 20480L) {
                Log.d("###", "resume playing");
                player.restartPlayback();
                player.started = false;
            }
        }
    }

    @Override
    public final void onTaskComplete(Task source, Object result) {
        StreamPlayer.LOG.verbose("taskCompleted ---> Enter");
        StreamPlayer.LOG.verbose("taskCompleted ---> Exit");
        StreamPlayer.LOG.debug("+++taskCompleted!!!!");
    }

    @Override
    public final void onTaskError(Task source, Throwable error) {
        StreamPlayer.LOG.error("+++taskFailed");
        error.printStackTrace();

    }

    @Override
    public final void onTaskCancelled(Task source, Object feedback) {
        StreamPlayer.LOG.error("+++taskCancelled");
    }
}
