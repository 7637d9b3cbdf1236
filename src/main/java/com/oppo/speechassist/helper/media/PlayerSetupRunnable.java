/*
 * Creates the player for the chosen server type, stores it in MediaPlayerHolder's static slot and
 * on the view, and starts binding it. The online type gets an OnlineMediaPlayer; local and any
 * other type get a LocalMediaPlayer. Each player receives the view's playbackReceiver and
 * messageHandler, so player events reach the view.
 */
package com.oppo.speechassist.helper.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;

final class PlayerSetupRunnable implements Runnable {
    final MediaAudioPlayView view;
    final MediaAudioServer playerType;
    final Context context;

    PlayerSetupRunnable(MediaAudioPlayView view,
                                       MediaAudioServer playerType, Context context) {
        this.view = view;
        this.playerType = playerType;
        this.context = context;
    }

    @Override
    public final void run() {
    	MediaAudioPlayView view = this.view;
        MediaAudioServer playerType = this.playerType; 
        Context context = this.context;
        BroadcastReceiver receiver = this.view.playbackReceiver;
        Handler handler = this.view.messageHandler;
    	switch (playerType) {
        case MEDIA_AUDIO_SERVER_LOCAL:
            MediaPlayerHolder.sPlayer = new LocalMediaPlayer(context, receiver, handler);
            break;
        case MEDIA_AUDIO_SERVER_ONLINE:
            MediaPlayerHolder.sPlayer = new OnlineMediaPlayer(context, receiver, handler);
            break;
        default:
            MediaPlayerHolder.sPlayer = new LocalMediaPlayer(context, receiver, handler);
            break;
        }
    	// The view and the holder share the same instance, so whichever one is used later sees the
    	// same player.
    	view.player = MediaPlayerHolder.sPlayer;
    	// Binding starts as soon as the player exists; its boolean result is not checked.
    	this.view.player.bindService();
    }
}
