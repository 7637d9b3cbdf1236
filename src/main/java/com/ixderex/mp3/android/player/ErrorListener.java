package com.ixderex.mp3.android.player;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {

    final StreamPlayer player;

    ErrorListener(StreamPlayer player) {
        this.player = player;
    }

	/**
	 * Handles only error code 100; every other error is left unhandled.
	 */
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra)
	{
		switch (what)
		{
		// Returning true marks the error handled, so MediaPlayer does not then call the completion
		// listener.
		case 100:
            return true;
		default:
			break;
		}
		return false;
	}

}
