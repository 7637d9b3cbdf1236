package com.oppo.speechassist.main;

import com.oppo.speechassist.R;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import com.oppo.speechassist.engine.ActionFilter;
import com.oppo.speechassist.session.Session;

/**
 * Class for playing short prompt sounds.
 */
public final class SoundPlayer implements ActionFilter {

    /** Singleton instance of the class. */
    private static SoundPlayer instance;

    /** Synchronization object. */
    private static Object lock = new Object();

    /** Android context. */
    private final Context context;

    /** The SoundPool object. */
    private SoundPool soundPool;

    /** The volume controller. */
    private VolumeController volumeController;

    /** The associated runnable for completion. */
    private CompletionRunnable pendingCompletion;

    /** Handler for completion callback. */
    private final Handler handler;

    /** ID of the click sound. */
    private int clickSoundId = -1;

    /** ID of the preload sound. */
    private int preloadSoundId = -1;

    /** ID of play sound. */
    int playSoundId = -1;

    /** The time when the last sound is played. */
    private long lastPlayTime = System.currentTimeMillis();

    /** Flag indicating whether the sounds have been preloaded. */
    private boolean ready;

    /**
     * Private Constructor.
     * 
     * @param context
     *            Android context
     * @param handler
     *            Handler to post completion callbacks on
     */
    private SoundPlayer(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // At most 5 streams play at once, all on the music stream.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 3);
    }

    /**
     * Returns the singleton instance of the SoundPlayer.
     * 
     * @param context
     *            Android context
     * @return The singleton object
     */
    public static final SoundPlayer getInstance(Context context) {
        // The Handler is created on the first caller's thread, so that thread needs a Looper.
        // Completion callbacks run on it.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    Handler handler = new Handler();
                    // The first caller's context is kept; contexts passed later are ignored.
                    instance = new SoundPlayer(context, handler);
                }
            }
        }
        return instance;
    }

    /**
     * Loads the preload sound and enables playback.
     */
    public final void preload() {
        // The singleton outlives a released screen: the next screen's button gets a new pool.
        if (soundPool == null) {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 3);
        }
        if (soundPool != null) {
            preloadSoundId = soundPool.load(context, R.raw.speech_record_start, 0);
            // The volume controller is set before ready becomes true, because playSound reads it.
            initVolumeController();
            ready = true;
            soundPool.autoPause();
        }
    }
    
    /**
     * Returns the volume controller.
     * 
     * @return The volume controller
     */
    public final VolumeController getVolumeController() {
        if (volumeController == null) {
            initVolumeController();
        }
        return volumeController;
    }

    /**
     * Initializes the volume controller.
     */
    private void initVolumeController() {
        volumeController = VolumeController.getInstance(context);
    }

    /**
     * Releases the sound pool object.
     */
    public final void release() {
        // Cleared before the pool goes away, so playSound stops touching it.
        ready = false;
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
            // The ids belonged to the released pool; the next pool loads its sounds again.
            clickSoundId = -1;
            playSoundId = -1;
        }
    }

    /**
     * Plays the specified sound.
     * 
     * @param soundId
     *            The ID of the sound
     */
    final void playSound(int soundId) {
        if (ready) {
            float volume = volumeController.getVolume();
            // Left and right volume follow the music stream level, from 0 to 1. Priority 0, no
            // loop, normal rate.
            soundPool.play(soundId, volume, volume, 0, 0, 1);
        }
    }

    /**
     * Plays the preload sound and calls the callback 270 ms later. Calls made
     * less than 270 ms apart wait for the remaining time first.
     * 
     * @param callback
     *            The callback to call after play
     */
    public final void playWithCallback(SoundCompletedListener callback) {
        synchronized (this) {
            // Calls are spaced at least 270 ms apart. For example, a play 100 ms earlier makes
            // this one sleep 170 ms; waits of 20 ms or less are skipped. The sleep runs on the
            // caller's thread while holding the lock.
            long millis = 270 - (System.currentTimeMillis() - lastPlayTime);
            if (millis > 20)  {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            lastPlayTime = System.currentTimeMillis();
            playSound(preloadSoundId);
            // Only the most recent callback fires. A callback still pending from an earlier call
            // is dropped.
            handler.removeCallbacks(pendingCompletion);
            pendingCompletion = new CompletionRunnable(this, callback);
            handler.postDelayed(pendingCompletion, 270);
        }
    }

    @Override
    public final boolean onPrepare(Session paramSession, Context paramContext) {
        // The click sound is loaded on the first prepare and reused after that.
        if (clickSoundId == -1) {
            clickSoundId = soundPool.load(context, R.raw.speech_recognize_success, 0);
        }
        playSound(clickSoundId);
        return false;
    }

    @Override
    public final boolean onExecute(Session paramSession, Context paramContext) {
        return false;
    }

    @Override
    public final boolean isBlocking() {
        // The first call only starts loading the start-recording sound; the load listener plays it
        // once decoding finishes. Later calls play it directly.
        if (playSoundId == -1) {
	        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
	        playSoundId = soundPool.load(context, R.raw.speech_record_end, 0);
        } else {
        	playSound(playSoundId);
        }
        return false;
    }

    @Override
    public final boolean onFinish(Session paramSession, Context paramContext) {
        return false;
    }

    @Override
    public final boolean isEnabled2() {
        return false;
    }

    @Override
    public final boolean handlesCode(int paramInt) {
        return false;
    }

}
