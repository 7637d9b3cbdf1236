/*
 * Starts the manager's engine when sound playback completes; engine must be non-null at that
 * moment, since it is not checked.
 */
package com.oppo.speechassist;

import com.oppo.speechassist.main.SoundCompletedListener;

final class MainListenerAdapter implements SoundCompletedListener {
    private final ConnectRunnable outer;

    MainListenerAdapter(ConnectRunnable outer) {
        this.outer = outer;
    }

    @Override
    public final void onPlayCompleted() {
        outer.manager.engine.start();
    }
}
