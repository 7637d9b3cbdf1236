/*
 * On a MediaPlayer error, forwards what and extra to the OnTtsMediaListener, marks the player
 * uninitialized, and releases it. Returning true tells MediaPlayer the error was handled, so
 * onCompletion is not called.
 */
package com.iflytek.client.player;

import android.media.MediaPlayer;

import com.iflytek.util.log.Logging;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener
{
	final IflyMediaPlayer player;

	PlayerErrorListener(IflyMediaPlayer p)
	{
		this.player = p;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra)
	{
		if (player.mTtsMediaListener != null)
		{
			Logging.d("IflyMediaPlayer", "MediaPlayer | onError = " + what);
			player.mTtsMediaListener.onError(mp, what, extra);
		}
		player.mIsInitialized = false;
		player.release();
		return true;
	}
}
