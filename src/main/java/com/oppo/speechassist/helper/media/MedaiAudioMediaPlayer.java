/*
 * Plays one song at a time through a MediaPlayer and remembers where playback was paused. open
 * resets the player, takes the URL of the chosen SongInfo and prepares it asynchronously; the
 * prepared, buffering and completion listeners passed to the constructor report progress back to
 * the caller. pause stores the current position and play seeks back to it before starting, so the
 * pair resumes where it stopped. The service hands out a MediaPlayerBinder built around itself and
 * releases the player when destroyed.
 */
package com.oppo.speechassist.helper.media;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.oppo.speechassist.util.Logger;

import java.io.IOException;
import java.util.List;

public class MedaiAudioMediaPlayer extends Service {

	private final String tag = "MedaiAudioPlayer";
	/**
	 * Set to null in onDestroy; each player method checks for null, so calls after destruction do
	 * nothing.
	 */
	private MediaPlayer player;
	private final String url = "http://zhangmenshiting.baidu.com/data2/music/12274467/12274467.mp3?xcode=3e76f1e48182e47cbe4ea870fa86170e&mid=0.78609538452014";
	private final IBinder binder = new MediaPlayerBinder(this);
	/**
	 * Milliseconds saved by pause, restored by play and reset to 0 by open for a new song.
	 */
	private long position = 0L;
	
	
    @Override
    public IBinder onBind(Intent intent) {
    	
        return binder;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            // Frees the player's native resources; nulling the field makes later calls no-ops.
            player.release();
            player = null;
        }
        super.onDestroy();
    }
    
	/**
	 * The listeners are attached before any data source, so the prepared callback that
	 * prepareAsync later triggers reaches the caller.
	 */
	public MedaiAudioMediaPlayer(MediaPlayer.OnPreparedListener mPrepare, MediaPlayer.OnBufferingUpdateListener mBufferUpdate, MediaPlayer.OnCompletionListener mFinish) {
        player = new MediaPlayer();
        if (player != null) {
        	player.setOnPreparedListener(mPrepare);            
        	player.setOnBufferingUpdateListener(mBufferUpdate);            
        	player.setOnCompletionListener(mFinish);
        }

    }

	/**
	 * 开启打开资源处理过程
	 */
	public final void open(List list, int index) {
		Logger.debug(tag, "open......url:"+url);
		// Elements of list must be SongInfo, and index must lie inside the list or get throws.
		SongInfo info = (SongInfo) list.get(index);
		String str = info.url;
		if (player != null) {
    		try {
    			// MediaPlayer accepts setDataSource only in the idle state, so reset is needed
    			// before switching songs on a used player.
    			player.reset();
    			position = 0L;
    			player.setDataSource(str);
    			// Returns at once; the player is ready only when the prepared listener fires, and
    			// play() should wait for that.
    			player.prepareAsync();
    		} catch (IOException exc) {
    		
    		} catch (IllegalArgumentException exc2) {
    		
    		}
		}
	}


	/**
	 * 播放处理过程
	 */
	public final void play() {
		if (player != null) {
			Logger.debug(tag, "play~~~~~~~~~~~~");
	        // Restores the position saved by pause, or 0 right after open.
	        seekTo(position);
			player.start();
		}
	}

	/**
	 * 暂停处理过程
	 */
	public final void pause() {
		if (player != null) {
			Logger.debug(tag, "pause~~~~~~~~~~~~");
			player.pause();
	        // Read after pausing so the stored value is where playback actually stopped.
	        position = getCurrentPosition();
		}
	}
	
	/**
	 * PhoneCallStateListener calls this when a call starts: playback is paused.
	 */
	public final void resume() {
		pause();
	}

	public final boolean isPlaying() {
		if (player == null) {
			return false;
		}
		Logger.debug(tag, "isPlaying~~~~~~~~~~~~");
		return player.isPlaying();
	}

	public final long getDuration() {
		if (player == null) {
			return 0L;
		}
		
		return player.getDuration();
	}

	
	public final long getCurrentPosition() {
		if (player == null) {
			return 0L;
		}
		
		return player.getCurrentPosition();
	}
	
	public final void seekTo(long milis) {
		if (player != null) {
			// MediaPlayer.seekTo takes an int, so the milliseconds are narrowed.
			player.seekTo((int)milis);
		}
	}
	
}
