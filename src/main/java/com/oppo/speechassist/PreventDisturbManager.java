package com.oppo.speechassist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;

import com.oppo.speechassist.engine.SpeechEngine;

/**
 * Used to request (or abandon) the AudioFocus of the device and to register the
 * {@link SMSReceiver}/{@link AlarmReceiver}.
 * <p>
 * If the AudioFocus is lost after an SMS or an alarm was received, the engine
 * is stopped.
 * </p>
 * <p>
 * Clients must call {@link #release()} after this task is completed.
 * </p>
 */
public final class PreventDisturbManager {

    /**
     * Set when the {@link SMSReceiver} received a broadcast.
     */
    static boolean smsReceived = false;

    /**
     * Set when the {@link AlarmReceiver} received a broadcast.
     */
    static boolean alarmReceived = false;

    private final SMSReceiver smsReceiver;

    private final AlarmReceiver alarmReceiver;

    private final Context context;

    private final AudioManager audioManager;

    final SpeechEngine engine;

    public PreventDisturbManager(SpeechEngine engine, Context context) {
        this.engine = engine;
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // focusListener is declared below, but field initializers run before the constructor body,
        // so it is already set when focus is requested here.
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        // register the SMSReceiver
        smsReceiver = new SMSReceiver();
        IntentFilter smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Integer.MAX_VALUE places this receiver first among ordered receivers for the action.
        smsFilter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(smsReceiver, smsFilter);
        // register the AlarmReceiver
        alarmReceiver = new AlarmReceiver();
        IntentFilter alarmFilter = new IntentFilter("com.android.alarmclock.alarmclock.ALARM_ALERT");
        alarmFilter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(alarmReceiver, alarmFilter);
    }

    private final OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);

    /**
     * Clients must call this method to release resources after the work is done.
     */
    public final void release() {
        // Abandons the listener object that was registered in the constructor. A second call
        // throws, because unregisterReceiver rejects receivers that are not registered.
        audioManager.abandonAudioFocus(focusListener);
        context.unregisterReceiver(smsReceiver);
        context.unregisterReceiver(alarmReceiver);
    }

    /**
     * Used to set the {@link PreventDisturbManager#smsReceived} to true.
     */
    public static class SMSReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PreventDisturbManager.smsReceived = true;
        }
    }

    /**
     * Used to set the {@link PreventDisturbManager#alarmReceived} to true.
     */
    public static class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PreventDisturbManager.alarmReceived = true;
        }
    }
}
