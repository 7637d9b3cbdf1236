package com.oppo.speechassist.main;

import android.content.Context;
import android.media.AudioManager;

/**
 * Volume control of the music stream through AudioManager.
 */
public final class VolumeController {

    /** Singleton instance of the class. */
    private static VolumeController instance;

    /** Synchronization object. */
    private static Object lock = new Object();

    /** The android context to be used for system operations. */
    private final Context context;

    /** The audio manager. */
    private AudioManager audioManager;

    /** Maximum level of the music stream. */
    private static float maxVolume;

    /** The currently saved volume value. */
    private float savedVolume;

    /** Whether mute is on. */
    private boolean muted;

    /**
     * Private Constructor.
     * 
     * @param context
     *            The android context to be used for system operations.
     */
    private VolumeController(Context context) {
        this.context = context;
        audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
        // Static, but set by the constructor. Volumes here are fractions of this maximum, e.g.
        // level 6 of 15 is 0.4.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        savedVolume = readCurrentVolume();
    }

    /**
     * Retrieves the current volume percentage.
     * 
     * @return The current volume percentage.
     */
    private float readCurrentVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
    }

    /**
     * Sets the volume to the specified percentage.
     * 
     * @param volume
     *            Percentage value to set
     */
    private void applyVolume(float volume) {
        // Rounds to the nearest step: 0.4 × 15 + 0.5 = 6.5 gives 6, and 0.45 × 15 + 0.5 = 7.25
        // gives 7. Flag 0 sets the volume without showing system UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVolume * volume + 0.5), 0);
    }

    /**
     * Gets the singleton instance of VolumeController.
     * 
     * @param context
     *            The android context to be used for system operations
     * @return VolumeController instance
     */
    public static VolumeController getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The first caller's context is kept.
                    instance = new VolumeController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the instance without initialization if initialized.
     * 
     * @return The instance if initialized or null if not yet initialized
     */
    public static VolumeController peekInstance() {
        // Returns null until getInstance has been called.
        return instance;
    }

    /**
     * Returns the saved volume percentage, re-read from the system unless
     * muted.
     * 
     * @return The currently saved audio volume percentage
     */
    public final float getVolume() {
        refreshVolume();
        return savedVolume;
    }

    /**
     * Updates the value of volume if it has not been muted.
     */
    private void refreshVolume() {
        // While muted, the system level is 0, so re-reading it would overwrite the level that
        // unmute restores.
        if (!muted) {
            savedVolume = readCurrentVolume();
        }
    }

    /**
     * Mutes the audio by setting the audio volume to 0.
     */
    public final synchronized void mute() {
        if (!muted) {
            refreshVolume();
            // At 0.1 or less, e.g. 1 of 15 ≈ 0.067, nothing changes and muted stays false, so the
            // later unmute does nothing either.
            if (savedVolume > 0.1f) {
                applyVolume(0);
                muted = true;
            }
        }
    }

    /**
     * Un-mutes the full audio by setting the music volume back to the saved
     * value.
     */
    public final synchronized void unmute() {
        if (muted) {
            // Restores the level read just before muting.
            applyVolume(savedVolume);
            muted = false;
        }
    }

}
