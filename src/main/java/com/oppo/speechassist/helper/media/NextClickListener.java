/*
 * Forwards a click to the view's player as a skip to the next track; the player must already be
 * set.
 */
package com.oppo.speechassist.helper.media;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
    final MediaAudioPlayView view;

    NextClickListener(MediaAudioPlayView view) {
        this.view = view;
    }
	
	@Override
	public final void onClick(View v) {
		view.player.next();
	}
}
