/*
 * Repeating task that refreshes a MediaAudioPlayView's seek bar once per second. While the player
 * is playing and the view owns the queue, it shows the real position and reposts itself after 1000
 * ms. Once either condition is false it stops, and it needs a new post to start again.
 */
package com.oppo.speechassist.helper.media;

import com.oppo.speechassist.util.Logger;

final class SeekBarUpdater implements Runnable {
	final MediaAudioPlayView view;
	SeekBarUpdater(MediaAudioPlayView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		Logger.debug("MediaAudioPlayView", "mUpdateSb......isCurList:"+view.isCurrentList);
	        if (view.player.isPlaying() && view.isCurrentList) {
	            // A negative value makes updateProgress read the player's actual position rather
	            // than convert bar units.
	            long currentPosition = -1;
	            
	            view.updateProgress(currentPosition);
	            view.handler.postDelayed(view.progressUpdater, 1000L);
	        }
	}
}
