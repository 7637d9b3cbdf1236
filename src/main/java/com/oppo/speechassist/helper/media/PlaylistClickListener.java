/*
 * Opens the player's own playback screen on click, unless the view is detached.
 */
package com.oppo.speechassist.helper.media;

import android.view.View;

final class PlaylistClickListener implements View.OnClickListener {
    final MediaAudioPlayView view;

    PlaylistClickListener(MediaAudioPlayView view) {
        this.view = view;
    }
	
	@Override
	public final void onClick(View v) {
        if (!view.isDetached) {
            view.player.showPlaybackScreen();
        }
	}
}
