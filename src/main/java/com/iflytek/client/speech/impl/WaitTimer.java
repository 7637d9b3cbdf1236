/*
 * Plays a looping wait sound after a fixed delay unless reset first. The countdown runs 800 ms
 * with ticks every 400 ms that do nothing. onFinish then takes the SoundManager's media player as
 * a lock, loads the raw resource set by setResId into the player and starts it looping. A resId of
 * 0 means no sound is pending.
 */
package com.iflytek.client.speech.impl;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.os.CountDownTimer;

import com.iflytek.util.log.LoggingTime;

import java.io.IOException;

final class WaitTimer extends CountDownTimer {
    final SoundManager soundManager;
    /**
     * 声音资源
     */
    private int resId;

    public WaitTimer(final SoundManager soundManager) {
        super(800, 400);
        this.soundManager = soundManager;
    }

    public final void setResId(final int resId) {
        this.resId = resId;
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
    }

    public final void reset() {
        // Cancels only when a sound is pending. Clearing resId also makes any later onFinish
        // return early without playing.
        if (this.resId != 0) {
            this.resId = 0;
            cancel();
        }
    }

    @Override
    public final void onFinish() {
        LoggingTime.d("SPEECH_SoundManager", "WaitTimer onFinish");
        synchronized (soundManager.mMediaPlayer) {
            if (this.resId == 0) {
                LoggingTime.d("SPEECH_SoundManager", "WaitTimer onFinish reseted.");
                return;
            }
            AssetFileDescriptor afd;
            boolean ok = false;
            try {
                afd = soundManager.mContext.getResources().openRawResourceFd(this.resId);
                ok = soundManager.setDataSource(afd);
                // The descriptor is closed once setDataSource returns.
                afd.close();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Playback starts only if the data source was set; a missing resource or I/O error
            // leaves the player untouched.
            if (ok) {
                soundManager.mMediaPlayer.setLooping(true);
                soundManager.startPlay();
                LoggingTime.i("SPEECH_SoundManager", "playSound wait ok ");
            }
        }
    }
}
