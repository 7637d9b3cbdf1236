/*
 * Reacts to phone call state on behalf of the online player. When a call rings or is answered, it
 * sets mIsStopped. If no call was already being handled, it records in mIsEnded whether the player
 * was playing, calls resume on the media player if so, and broadcasts a fixed playonline action.
 * When the line goes idle and mIsEnded is set, it clears the flag, calls play and sends the same
 * broadcast.
 */
package com.oppo.speechassist.helper.media;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.oppo.speechassist.util.Logger;

public final class PhoneCallStateListener extends PhoneStateListener {
    final OnlineMediaPlayer onlinePlayer;

    public PhoneCallStateListener(OnlineMediaPlayer onlinePlayer) {
        this.onlinePlayer = onlinePlayer;
    }
    
    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        Logger.debug("MedaiAudioOnlinePlayer", "state:" + state);
        switch (state) {
	        case TelephonyManager.CALL_STATE_IDLE:
		        Logger.debug("MedaiAudioOnlinePlayer", "TelephonyManager.CALL_STATE_IDLE!......mIsResponseCall:" + this.onlinePlayer.mIsEnded);
		        // mIsEnded is true only when this listener saw playback at the start of the call,
		        // so an idle state after a call that interrupted nothing does not start playback.
		        if (this.onlinePlayer.mIsEnded && this.onlinePlayer.mediaPlayer != null) {
		        	this.onlinePlayer.mIsEnded = false;
		        	this.onlinePlayer.mediaPlayer.play();
		        	Intent i1 = new Intent("com.oppo.speechassist.playonline");
		        	this.onlinePlayer.mContext.sendBroadcast(i1);
		        }
		        // Cleared on every idle state, even when nothing is restarted.
		        this.onlinePlayer.mIsStopped = false;
		        break;
	        case TelephonyManager.CALL_STATE_OFFHOOK:
		        Logger.debug("MedaiAudioOnlinePlayer", "TelephonyManager.CALL_STATE_OFFHOOK!......mIsResponseCall:" + this.onlinePlayer.mIsEnded);
		        this.onlinePlayer.mIsStopped = true;
		        // Ringing and then off-hook keeps the value recorded at ringing; ringing while
		        // playing sets mIsEnded true, and off-hook then skips the recheck.
		        if (!this.onlinePlayer.mIsEnded) {
			        this.onlinePlayer.mIsEnded = this.onlinePlayer.mediaPlayer != null && this.onlinePlayer.isPlaying();
			        if (this.onlinePlayer.mIsEnded) {
			        	this.onlinePlayer.mediaPlayer.resume();
			        }
			        Intent i1 = new Intent("com.oppo.speechassist.playonline");
			        this.onlinePlayer.mContext.sendBroadcast(i1);
		        }
		        break;
	        case TelephonyManager.CALL_STATE_RINGING:
		        Logger.debug("MedaiAudioOnlinePlayer", "TelephonyManager.CALL_STATE_RINGING!......mIsResponseCall:" + this.onlinePlayer.mIsEnded);
		        this.onlinePlayer.mIsStopped = true;
			    if (!this.onlinePlayer.mIsEnded) {
				    this.onlinePlayer.mIsEnded = this.onlinePlayer.mediaPlayer != null && this.onlinePlayer.isPlaying();
			        if (this.onlinePlayer.mIsEnded) {
			        	this.onlinePlayer.mediaPlayer.resume();
			        }
			        Intent i1 = new Intent("com.oppo.speechassist.playonline");
			        this.onlinePlayer.mContext.sendBroadcast(i1);
			    }
			    break;
        } 	
        super.onCallStateChanged(state, incomingNumber);
    }
}
