/*
 * When the media player is prepared, lets the online player handle it first, then sends message 5
 * to the player's handler.
 */
package com.oppo.speechassist.helper.media;

import android.media.MediaPlayer;
import android.os.Message;

final class OnlinePreparedListener implements MediaPlayer.OnPreparedListener {
    final OnlineMediaPlayer onlinePlayer;

    OnlinePreparedListener(OnlineMediaPlayer onlinePlayer) {
        this.onlinePlayer = onlinePlayer;
    }
    
    @Override
    public final void onPrepared(MediaPlayer mp) {
    	this.onlinePlayer.handlePrepared();
    	Message msg = new Message();
    	msg.what = 5;
    	this.onlinePlayer.handler.sendMessage(msg);
    }
    
}
