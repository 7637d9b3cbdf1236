/*
 * Forwards the MediaPlayer prepared event to the owning IflyMediaPlayer's OnTtsMediaListener if
 * one is set. Only setDataSourceAsync attaches it, so it reports when background preparation
 * finishes.
 */
package com.iflytek.client.player;

import android.media.MediaPlayer;

import com.iflytek.util.log.Logging;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener
{
	final IflyMediaPlayer player;
	
    PlayerPreparedListener(IflyMediaPlayer p)
    {
        this.player = p;
    }

    @Override
    public final void onPrepared(MediaPlayer mp)
    {
        Logging.d("IflyMediaPlayer", "MediaPlayer | onPrepared");
        if (player.mTtsMediaListener != null)
        {
            player.mTtsMediaListener.onPrepared(mp);
        }
    }
}
