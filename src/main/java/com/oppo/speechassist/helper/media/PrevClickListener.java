/*
 * Forwards a click to the view's player as a step back to the previous track; the player must
 * already be set.
 */
package com.oppo.speechassist.helper.media;

import android.view.View;

final class PrevClickListener implements View.OnClickListener {
    final MediaAudioPlayView view;

    PrevClickListener(MediaAudioPlayView view) {
        this.view = view;
    }
	
	@Override
	public final void onClick(View v) {
		view.player.prev();
	}
}
