/*
 * Links the view's seek bar to the player. User drags update the view and seek the player, and
 * progress updates stop while the thumb is held and are posted again on release.
 */
package com.oppo.speechassist.helper.media;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MediaAudioPlayView view;

    SeekBarListener(MediaAudioPlayView view) {
        this.view = view;
    }
	
	@Override
	public final void onProgressChanged(final SeekBar seekbar, final int progress, final boolean fromUser) {
        // Programmatic progress changes are ignored, so updates from the progress updater never
        // cause a seek.
        if (!fromUser || view.player == null) {
            return;
        }
        long total = 0;
        long pos = 0;
        total = view.player.getDuration();
        view.updateProgress(progress);
        // Progress is treated as per-mille of the duration: progress 250 with a duration of 200000
        // gives 50000. The long duration keeps the product in long arithmetic.
        pos = progress * total / 1000;
        view.player.seekTo(pos);
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekbar) {
        // Tracking is ignored unless the view shows the player's current list.
        if (view.player == null || !view.isCurrentList) {
            return;
        }
        view.handler.removeCallbacks(view.progressUpdater);
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekbar) {
        if (view.player == null || !view.isCurrentList) {
            return;
        }
        view.handler.post(view.progressUpdater);
    }

}
