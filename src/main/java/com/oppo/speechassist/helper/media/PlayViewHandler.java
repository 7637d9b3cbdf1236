/*
 * Applies control messages to a MediaAudioPlayView on the handler's thread. Message 4 only
 * installs the playlist. Message 1 installs it from the start and either plays or releases.
 * Message 2 shows the idle state and stops progress updates. Message 5 resumes play. Other values
 * are ignored.
 */
package com.oppo.speechassist.helper.media;

import android.os.Handler;
import android.os.Message;

final class PlayViewHandler extends Handler {
	final MediaAudioPlayView view;
	PlayViewHandler(MediaAudioPlayView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 4: {
			view.startPlayback();
			break;
		}
		case 1: {
			view.isPaused = false;
			view.startPlayback();
			view.player.seekTo(0L);
			// The player starts and progress updates begin only when isLoading reports true;
			// otherwise it is released.
			if (view.player.isLoading()) {
				view.player.play();
				view.handler.post(view.progressUpdater);
			} else {
				view.player.release();
			}
			break;
		}
		case 2: {
			view.isPaused = true;
			// The icon and progress are touched only while this view owns the queue, but the bar
			// and times are zeroed in every case below.
			if (view.isCurrentList) {
				if (view.playPauseButton != null) {
	                if (view.player.isPlaying()) {
	                	view.playPauseButton.setImageResource(view.playIcon);
	                } else {
	                	view.playPauseButton.setImageResource(view.pauseIcon);
	                }
				}
	            view.updateProgress(0L);
	            view.handler.removeCallbacks(view.progressUpdater);
            }
          
            if(view.seekBar !=null){
            	view.showCurrentTime(0L);
                view.showDuration(0L);
                view.seekBar.setProgress(0);
                view.seekBar.setSecondaryProgress(0);
            }
			break;
		}
		case 5: {
			// Resumes without reinstalling the list or seeking, so play continues from wherever
			// the player is.
			view.isPaused = false;
			view.player.play();
			view.handler.post(view.progressUpdater);
			break;
		}
		}
	}
}
