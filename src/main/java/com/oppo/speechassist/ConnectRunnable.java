/*
 * Plays a sound through the SoundPlayer singleton and, through MainListenerAdapter, starts the
 * manager's engine once playback completes.
 */
package com.oppo.speechassist;

import com.oppo.speechassist.main.SoundPlayer;

final class ConnectRunnable implements Runnable {
    final SpeechServiceManager manager;

    ConnectRunnable(SpeechServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        SoundPlayer.getInstance(manager.context).playWithCallback(
                new MainListenerAdapter(this));
    }
}
