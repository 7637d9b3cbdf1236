package com.oppo.speechassist;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.oppo.speechassist.util.DebugLog;
import com.oppo.speechassist.util.SpeechConfig;

/**
 * Keeps the headset button receiver registered for as long as the service runs. The receiver reads
 * speechRunning and ignores presses while it is set.
 */
public class SpeechMediaButtonService extends Service {

    private String TAG = "SpeechMediaButtonService";
    private BroadcastReceiver speechReceiver;
    /**
     * Guards register and unregister so the receiver is added at most once and removed only when
     * added. unregisterReceiver throws for a receiver that is not registered.
     */
    private boolean receiverRegistered = false;
    public static boolean speechRunning = false;

    @Override
    public void onCreate() {
        super.onCreate();

        speechReceiver = new SpeechMediaButtonService$SpeechReceiver();
        DebugLog.debug(TAG, "onCreate!");
        registerEarHookReceiver();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DebugLog.debug(TAG, "onDestroy!");
        unregisterEarHookReceiver();
    }

    private void registerEarHookReceiver() {
        DebugLog.debug(TAG, "registerEarHookReceiver......");
        if (!receiverRegistered) {
            DebugLog.debug(TAG, "registerEarHookReceiver!");
            IntentFilter filter = new IntentFilter();
            // Before SDK 14 the media button arrives as an ordered broadcast, and top priority
            // lets this receiver see it and abort it first. From 14 on it is routed through
            // AudioManager instead.
            if (!isIcsOrLater()) {
                filter.addAction(Intent.ACTION_MEDIA_BUTTON);
                filter.setPriority(Integer.MAX_VALUE);
            }
            filter.addAction("android.intent.action.HOME_DOUBLE_CLICK");
            this.registerReceiver(speechReceiver, filter);
            if (isIcsOrLater()) {
                // 这里要把组件的类名传进去不能写成this.getClass();
                final AudioManager mAudioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
                // Must name the receiver class itself, which the system creates to deliver the
                // events.
                ComponentName cn = new ComponentName(this.getApplicationContext(), SpeechMediaButtonService$SpeechReceiver.class);
                mAudioManager.registerMediaButtonEventReceiver(cn);
            }

            // update status of SpeechConfig.homeKeyEnabled
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            boolean bDoubleHome = preferences.getBoolean("speech_enable_homekey", false);

            SpeechConfig.homeKeyEnabled = bDoubleHome;
            if (bDoubleHome) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.HOME_DOUBLE_ENABLE");
                sendBroadcast(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.HOME_DOUBLE_DISABLE");
                sendBroadcast(intent);
            }

            receiverRegistered = true;
        }
    }

    private void unregisterEarHookReceiver() {
        if (receiverRegistered) {
            DebugLog.debug(TAG, "unregisterEarHookReceiver!");
            this.unregisterReceiver(speechReceiver);
            if (isIcsOrLater()) {
                final AudioManager mAudioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
                ComponentName cn = new ComponentName(this.getApplicationContext(), SpeechMediaButtonService$SpeechReceiver.class);
                mAudioManager.unregisterMediaButtonEventReceiver(cn);
            }
            receiverRegistered = false;
        }
    }

    /**
     * True from SDK 14 (Android 4.0) on.
     */
    public static boolean isIcsOrLater() {
        DebugLog.debug("SoftwareVersion", "isSoftwareVersionToRegisterAM......SDKVersion:" + Build.VERSION.SDK_INT);
        DebugLog.debug("SoftwareVersion", "isSoftwareVersionToRegisterAM......RELEASE:" + Build.VERSION.RELEASE);
        DebugLog.debug("SoftwareVersion", "isSoftwareVersionToRegisterAM......PRODUCT:" + Build.PRODUCT);
        return Build.VERSION.SDK_INT >= 14;
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean flag = false;
        // Returns false when the keyguard service is unavailable.
        if (manager != null) {
            flag = manager.inKeyguardRestrictedInputMode();
        }
        DebugLog.debug("keyguard...", "onIsKeyguardLocked......flag:" + flag);

        return flag;
    }

}
