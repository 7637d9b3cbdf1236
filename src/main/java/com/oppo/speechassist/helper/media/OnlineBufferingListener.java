/*
 * Keeps the online player's latest buffering percentage in its mPosition field.
 */
package com.oppo.speechassist.helper.media;

import android.media.MediaPlayer;

import com.oppo.speechassist.util.Logger;

final class OnlineBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final OnlineMediaPlayer onlinePlayer;

    OnlineBufferingListener(OnlineMediaPlayer onlinePlayer) {
        this.onlinePlayer = onlinePlayer;
    }
    
    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
    	// Once 100 is stored, later updates are ignored, so the value never falls back from full.
    	if (this.onlinePlayer.mPosition == 100) {
    		return;
    	}
    	Logger.debug("MedaiAudioOnlinePlayer", "mBufferUpdate......percent:" + percent);

        this.onlinePlayer.mPosition = percent;
    }
}
