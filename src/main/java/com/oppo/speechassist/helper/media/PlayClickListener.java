/*
 * Handles the view's play/pause button by choosing one of four actions from the view's state;
 * nothing happens once the view is detached.
 */
package com.oppo.speechassist.helper.media;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
    final MediaAudioPlayView view;

    PlayClickListener(MediaAudioPlayView view) {
        this.view = view;
    }
	
	@Override
	public final void onClick(View v) {
		if (!view.isDetached) {
            // When paused, it only binds the player again; when the shown list is not the current
            // one, it starts playback of it; otherwise it switches between playing and paused.
            if (view.isPaused) {
            	view.player.bindService();
             } else if (!view.isCurrentList) {
            	 view.playPauseButton.setImageResource(view.playIcon);
            	 view.startPlayback(); 
             } else if (view.player.isPlaying()) {
                 view.playPauseButton.setImageResource(view.pauseIcon);
                 view.player.pause();
                 // Progress updates are removed while paused and posted again when play resumes.
                 view.handler.removeCallbacks(view.progressUpdater);
             } else {
            	 view.playPauseButton.setImageResource(view.playIcon);
            	 view.player.play();
            	 view.handler.post(view.progressUpdater);
             }
        }
    }
}
