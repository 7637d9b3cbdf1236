package com.oppo.speechassist.helper.media;

import java.util.List;

/**
 * Playback contract implemented by OnlineMediaPlayer; MediaPlayerHolder keeps one shared instance
 * of it.
 */
public interface MediaPlayerController
{
	public abstract void prev();

	public abstract boolean bindService();

	public abstract boolean isPlaying();

	public abstract void play();

	public abstract void pause();

	/**
	 * In OnlineMediaPlayer, true pauses playback before the player is dropped.
	 */
	public abstract void stop(boolean waitLoadCancel);

	public abstract void showPlaybackScreen();

	public abstract void release();

	public abstract void next();

	public abstract long getAudioId();

	public abstract long getCurrentPosition();

	public abstract long getDuration();

	public abstract String getCurrentTitle();

	public abstract String getCurrentArtist();

	public abstract void seekTo(long pos);

    public abstract boolean isLoading();

	/**
	 * OnlineMediaPlayer ignores this until bindService has created its player.
	 */
	public abstract void setPlaylist(List playlist, int index);

	long getPlayedTime();
}
