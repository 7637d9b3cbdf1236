/*
 * Receives the bind callbacks for LocalMediaPlayer and writes directly into its package-visible
 * fields. On connect it wraps the binder as the playback service, registers the player's status
 * receiver for music state, screen and shutdown broadcasts, and sends message 1 to the player's
 * handler. On disconnect it clears the service, unbinds, resets isBinding and firstConnect, and
 * sends message 2.
 */
package com.oppo.speechassist.helper.media;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import com.oppo.music.IMediaPlaybackService;
import com.oppo.speechassist.util.Logger;

final class LocalPlayerServiceConnection implements ServiceConnection {
    final LocalMediaPlayer player;

    LocalPlayerServiceConnection(LocalMediaPlayer player) {
        this.player = player;
    }
	
    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
    	Logger.debug("MediaAudioLocalPlayer", "onServiceConnected......IsFirstConnected:" + player.firstConnect);
        // asInterface returns null for a null binder, which skips registration and the message.
        player.service = IMediaPlaybackService.Stub.asInterface(service);
    	if (player.service != null) {
    		Logger.debug("MediaAudioLocalPlayer", "registerStatusReceiver......isDoRegisterReceiver:" + player.isReceiverRegistered);
    		Logger.debug("MediaAudioLocalPlayer", "registerStatusReceiver......mStatusListener:" + player.statusReceiver);
    		// Registers only once per connection cycle; stop clears the flag, and nothing is
    		// registered when no receiver was given.
    		if (!player.isReceiverRegistered && player.statusReceiver != null) {
    			IntentFilter filter = new IntentFilter();
    			filter.addAction("com.android.music.playstatechanged");
    			filter.addAction("com.android.music.metachanged");
    			filter.addAction("com.android.music.queuechanged");
    			filter.addAction("com.android.music.playbackcomplete");
    			filter.addAction("com.android.music.asyncopencomplete");
    			filter.addAction("com.android.music.album_art_updated");
    			filter.addAction("android.intent.action.SCREEN_OFF");
    			filter.addAction("android.intent.action.SCREEN_ON");
    			filter.addAction("android.intent.action.USER_PRESENT");
    			filter.addAction("com.oppo.music.album_art_updated");
    			filter.addAction("com.oppo.music.playbackservicecreate");
    			filter.addAction("oppo.intent.action.ACTION_SHUTDOWN");
    			player.context.registerReceiver(player.statusReceiver, new IntentFilter(filter));
    			player.isReceiverRegistered = true;
    		}
    		// what 1 tells the handler owner that the service is connected.
    		Message msg = new Message();
        	msg.what = 1;
        	player.handler.sendMessage(msg);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        Logger.debug("MediaAudioLocalPlayer", "onServiceDisconnected......");
        player.service = null;
        // After this unbind the system will not reconnect on its own, so bindService has to be
        // called again.
        player.context.unbindService(player.serviceConnection);
        player.isBinding = false;
        // Clearing this makes isLoading return false until release is called.
        player.firstConnect = false;
        Message msg = new Message();
    	msg.what = 2;
    	player.handler.sendMessage(msg);
    }
}
