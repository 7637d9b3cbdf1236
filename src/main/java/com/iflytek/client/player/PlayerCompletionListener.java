/*
 * On playback completion, releases the owning IflyMediaPlayer, which clears its singleton, and
 * only then calls its OnTtsMediaListener, so that callback runs against an already released
 * player.
 */
package com.iflytek.client.player;

import android.media.MediaPlayer;

import com.iflytek.util.log.Logging;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener
{
    final IflyMediaPlayer player;
    
    PlayerCompletionListener(IflyMediaPlayer p)
    {
        this.player = p;
    }
    
    @Override
    public final void onCompletion(MediaPlayer mp)
    {
        Logging.d("IflyMediaPlayer", "MediaPlayer | onCompletion");
        player.release();
        if (player.mTtsMediaListener != null)
        {
            player.mTtsMediaListener.onCompleted(mp);
        }
    }

}
