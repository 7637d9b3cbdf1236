/*
 * Turns the online player's completion event into a broadcast with a fixed action, sent through
 * the player's context, so receivers elsewhere learn that the track ended.
 */
package com.oppo.speechassist.helper.media;

import android.content.Intent;
import android.media.MediaPlayer;

import com.oppo.speechassist.util.Logger;

final class OnlineCompletionListener implements MediaPlayer.OnCompletionListener {
    final OnlineMediaPlayer onlinePlayer;

    OnlineCompletionListener(OnlineMediaPlayer onlinePlayer) {
        this.onlinePlayer = onlinePlayer;
    }
    
    @Override
    public final void onCompletion(MediaPlayer mp) {
    	Logger.debug("MedaiAudioOnlinePlayer", "mCompletion......");
    	Intent i = new Intent("com.oppo.speechassist.playonline.complete");
    	this.onlinePlayer.mContext.sendBroadcast(i);
    }

}
