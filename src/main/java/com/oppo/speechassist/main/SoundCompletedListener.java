package com.oppo.speechassist.main;

/**
 * This class is an interface to the callback which gets called
 * when a sound file playback has completed.
 */
public interface SoundCompletedListener {

    /**
     * Called when a sound file playback has completed.
     */
    void onPlayCompleted();

}
