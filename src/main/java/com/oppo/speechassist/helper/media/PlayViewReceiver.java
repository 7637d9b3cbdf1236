/*
 * Keeps a MediaAudioPlayView in step with broadcasts from the music service and the online player.
 * Each action is tested in its own if, not an else-if chain. A service-created broadcast rebinds
 * the player. A queue change decides whether the view still owns the queue. A metadata change
 * reloads the cover, title and artist from the player and zeroes the bar. Play-state, online-play
 * and completion broadcasts switch the button icon and start or stop the repeating seek bar
 * update, but only while the view owns the queue.
 */
package com.oppo.speechassist.helper.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.util.Logger;

final class PlayViewReceiver extends BroadcastReceiver {
	final MediaAudioPlayView view;

    PlayViewReceiver(MediaAudioPlayView playView) {
        this.view = playView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
    	// Binding needs a player, so this broadcast is ignored before one is set.
    	if ("com.oppo.music.playbackservicecreate".equals(action) && view.player != null) {
        	view.player.bindService();
        }

        if ("com.android.music.queuechanged".equals(action)) {
            Logger.debug("MediaAudioPlayView", "onReceive......QUEUE_CHANGED");
            // For example, startPlayback leaves isCurrentList true and pendingReset true. The
            // first queue broadcast only clears pendingReset, and the next one flips ownership to
            // false.
            if (!view.pendingReset) {
            	view.isCurrentList = !view.isCurrentList;
            } else {
            	view.pendingReset = false;
            }
            // Once another list owns the queue, the view shows the pause icon, moves the bar to
            // the start and stops its updates.
            if (!view.isCurrentList && view.playPauseButton != null) {
            	view.playPauseButton.setImageResource(view.pauseIcon);
                view.updateProgress(0L);
                view.handler.removeCallbacks(view.progressUpdater);
            }
        }

        if ("com.android.music.metachanged".equals(action)) {
        	 Logger.debug("MediaAudioPlayView", "onReceive......META_CHANGED");
        	 view.coverView = (ImageView) view.findViewById(R.id.media_audio_playview_pic);
             view.coverLoader = new AsyncImageLoader(context);
             final int w = view.coverView.getDrawable().getIntrinsicWidth();
             final int h = view.coverView.getDrawable().getIntrinsicHeight();
             view.coverInfo = new ThumbnailRequest();
             view.coverInfo.width = w;
             view.coverInfo.height = h;
             view.coverInfo.mediaId = view.player.getAudioId();
             // With no path there is no download fallback, so the cover comes from album art for
             // the player's audio id or the callback gets null.
             view.coverInfo.albumArtPath = null;
             view.coverLoader.load(0, view.coverInfo, view.imageCallback);
             view.titleView = (TextView) view.findViewById(R.id.media_audio_playview_title);
             view.titleView.setText(view.player.getCurrentTitle());
             view.artistView = (TextView) view.findViewById(R.id.media_audio_playview_artist);
             view.artistView.setText(view.player.getCurrentArtist());
             if(view.seekBar != null) {
            	 view.showCurrentTime(0L);
                 view.showDuration(0L);
                 view.seekBar.setProgress(0);
                 view.seekBar.setSecondaryProgress(0);
             }
        }

        if ("com.android.music.playstatechanged".equals(action)) {
        	Logger.debug("MediaAudioPlayView", "onReceive......PLAYSTATE_CHANGED");
        	if (view.isCurrentList) {
                if (view.playPauseButton != null ) {
                    if (view.player.isPlaying()) {
                    	view.playPauseButton.setImageResource(view.playIcon);
                    	// Starts the self-repeating progress task; removeCallbacks in the other
                    	// branch ends it.
                    	view.handler.post(view.progressUpdater);
                    } else {
                    	view.playPauseButton.setImageResource(view.pauseIcon);
                    	view.handler.removeCallbacks(view.progressUpdater);
                    }
                }
            }
        }
         
        if ("com.oppo.speechassist.playonline".equals(action)) {
        	if (view.isCurrentList) {
                if (view.playPauseButton != null) {
                    // Follows the player's current state: play is called again if it is playing,
                    // otherwise it is paused, with the icon and updates matched to that state.
                    if (view.player.isPlaying()) {
                    	view.playPauseButton.setImageResource(view.playIcon);
                        view.player.play();
                        view.handler.post(view.progressUpdater);
                    } else {
                    	view.playPauseButton.setImageResource(view.pauseIcon);
                        view.player.pause();
                        view.handler.removeCallbacks(view.progressUpdater);
                    }
                }
            }
        }
         
         if ("com.oppo.speechassist.playonline.complete".equals(action)) {
        	 if (view.isCurrentList) {
                 if (view.playPauseButton != null) {
                     if (view.player.isPlaying()) {
                    	 view.playPauseButton.setImageResource(view.playIcon);
                     } else {
                    	 view.playPauseButton.setImageResource(view.pauseIcon);
                     }
                 }
                 // Completion moves the display to position 0 and stops updates, even if the
                 // player still reports playing.
                 view.updateProgress(0L);
                 view.handler.removeCallbacks(view.progressUpdater);
             }
         }
         
         if ("com.android.music.playbackcomplete".equals(action)) {
        	 Logger.debug("MediaAudioPlayView", "onReceive......PLAYBACK_COMPLETE");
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
         }
    }
}
