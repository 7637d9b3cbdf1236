/*
 * When a played sound completes, restarts the button's engine if its service is waiting for input.
 * In every case it then ends the button's recording state.
 */
package com.oppo.speechassist.main;

import com.oppo.speechassist.util.Logger;

final class MainButtonPlayListener implements SoundCompletedListener {

    final MainButton button;

    MainButtonPlayListener(MainButton button) {
        this.button = button;
    }

    @Override
    public final void onPlayCompleted() {
        Logger.verbose("OnSoundPlayCompletedListener");
        if (this.button.engine.getService().isWaitingInput()) {
            this.button.engine.start();
        }
        this.button.endRecording();
    }
}
