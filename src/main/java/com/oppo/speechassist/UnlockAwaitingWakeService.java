/*
 * Waits for speech unlock while the speech_unlock preference is on. A screen receiver turns
 * screen, user-present and phone-state broadcasts into startService calls carrying an integer
 * action0 code, and onStartCommand acts on it. Code 1 registers the receiver and binds while the
 * keyguard is shown. Code 2 stops listening and can forward an unlock broadcast. Code 3 starts
 * listening when locked and not in a call. Code 4 stops listening and unbinds. The static inCall
 * flag is shared between the receiver and the service.
 */
package com.oppo.speechassist;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.oppo.speechassist.engine.service.AwaitingWakeListenerStub;
import com.oppo.speechassist.engine.service.SpeechRecognizeState;
import com.oppo.speechassist.engine.service.SpeechService;
import com.oppo.speechassist.engine.service.SpeechServiceBinder;
import com.oppo.speechassist.engine.service.SpeechServiceBinderListener;
import com.oppo.speechassist.util.Logger;

public class UnlockAwaitingWakeService extends Service {

    /**
     * True after startListening adds recognizeCallback; cleared by codes 2 and 4.
     */
    boolean speechRunning;

    /**
     * Set when bindService is requested, not when the connection completes, so a bind is requested
     * at most once until code 4 or onDestroy unbinds.
     */
    private boolean serviceBound;

    /**
     * Cleared by code 3; while true, code 2 leaves the listening session running.
     */
    boolean recognizing;

    private boolean screenReceiverRegistered;

    private BroadcastReceiver screenReceiver;

    SpeechServiceBinder speechService;

    private SharedPreferences prefs;

    KeyguardManager keyguardManager;

    private final ServiceConnection speechConnection = new UnlockServiceConnection(this);

    /**
     * Static so receiver instances can reach it; set on ringing or off-hook and cleared when the
     * line goes idle.
     */
    static boolean inCall = false;

    private final SpeechServiceBinderListener speechCallback = new UnlockCallback(this);

    /**
     * Added as a service listener while awaiting the wake word and removed by stopAwaiting and
     * codes 2 and 4.
     */
    final AwaitingWakeListenerStub recognizeCallback = new UnlockActivityCallback(this);

    // This service is only started, never bound.
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void registerScreenReceiver() {
        Logger.debug("UnlockAwaitingWakeService", "SpeechService screenOnOffRegisterReceiver");
        // Registration is guarded by the flag, and one receiver instance is created lazily and
        // reused across registrations.
        if (!screenReceiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            intentFilter.addAction("android.intent.action.PHONE_STATE");
            if (screenReceiver == null) {
                screenReceiver = new ScreenStateReciver();
            }
            this.registerReceiver(screenReceiver, intentFilter);
            screenReceiverRegistered = true;
        }
    }

    private void unregisterScreenReceiver() {
        if (screenReceiverRegistered) {
            Logger.debug("UnlockAwaitingWakeService", "SpeechService screenOnOffUnregisterReceiver");
            this.unregisterReceiver(screenReceiver);
            screenReceiverRegistered = false;
        }
    }

    @Override
    public void onCreate() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // The receiver is registered at creation only when speech unlock is enabled.
        boolean speechUnlock = prefs.getBoolean("speech_unlock", false);
        if (speechUnlock) {
            registerScreenReceiver();
        }
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean speechUnlock = prefs.getBoolean("speech_unlock", false);
        Logger.debug("UnlockAwaitingWakeService unlockBySpeech : " + speechUnlock);
        // With speech unlock off, the receiver is unregistered and the app's own process is
        // killed.
        if (!speechUnlock) {
            unregisterScreenReceiver();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            // A null intent, as on a sticky restart, skips every action code and returns 1.
            if (intent != null) {
                int flag = intent.getIntExtra("action0", 0);
                Logger.error("UnlockAwaitingWakeService action " + flag);
                switch (flag) {
                    case 1:
                        registerScreenReceiver();
                        // Binding happens only while the keyguard restricts input; connecting is
                        // left to speechConnection.
                        if (keyguardManager.inKeyguardRestrictedInputMode()) {
                            bindSpeechService();
                        }
                        break;
                    case 2:
                        // Stops listening only when bound, not recognizing, and listening was
                        // started: restores the plain listener, removes the wake callback, then
                        // calls start().
                        if (speechService != null && !recognizing && speechRunning) {
                            try {
                                speechService.registerListener(speechCallback);
                                speechService.removeServiceListener(recognizeCallback);
                                speechRunning = false;
                                speechService.start();
                            } catch (RemoteException e1) {
                                e1.printStackTrace();
                            }
                        }
                        // Only the user-present path carries the unlock extra, so screen-off stops
                        // listening without sending the unlock broadcast.
                        if ("com.oppo.speechassist.unlock".equals(intent
                                .getStringExtra("INTENT_ACTION0"))) {
                            Intent intent2 = new Intent("com.oppo.speechassist.unlock");
                            sendBroadcast(intent2);
                        }
                        break;
                    case 3:
                        // Example: screen on while locked and idle binds first; once bound, later
                        // screen-on events call startListening directly.
                        if (keyguardManager.inKeyguardRestrictedInputMode() && !inCall) {
                            recognizing = false;
                            if (!serviceBound) {
                                bindSpeechService();
                            } else {
                                startListening();
                            }
                        }
                        break;
                    case 4:
                        // Same teardown as code 2, but it also unbinds, so the next code 1 or 3
                        // rebinds.
                        if (serviceBound && speechService != null) {
                            try {
                                speechService.registerListener(speechCallback);
                                speechService.removeServiceListener(recognizeCallback);
                                speechService.start();
                                unbindService(speechConnection);
                                serviceBound = false;
                                speechRunning = false;
                            } catch (RemoteException e1) {
                                e1.printStackTrace();
                            }
                        }
                        break;
                }
                return super.onStartCommand(intent, flags, startId);
            }
        }
        // 1 is START_STICKY, so the system may restart the service after it is killed.
        return 1;
    }

    final void startListening() {
        if (speechService != null) {
            try {
                speechService.registerListener(speechCallback);
                SpeechRecognizeState session = speechService.getSession();
                // The current session is released unless it is both busy and waiting for input;
                // for example, busy but not waiting still releases it.
                if (!session.isBusy() || !session.isWaitingInput()) {
                    speechService.release();
                }
                speechService.addServiceListener(recognizeCallback);
                speechRunning = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops awaiting the wake word on the unlock session. The screen receiver stays registered,
     * since the later user-present broadcast still goes through it.
     */
    final void stopAwaiting() {
        if (speechService != null) {
            try {
                speechService.removeServiceListener(recognizeCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void bindSpeechService() {
        if (!serviceBound) {
            Intent service = new Intent(this, SpeechService.class);
            // init_type 2 is passed to the speech service on this bind.
            service.putExtra("init_type", 2);
            bindService(service, speechConnection, Context.BIND_AUTO_CREATE);
            serviceBound = true;
        }
    }

    @Override
    public void onDestroy() {
        // On teardown the service calls start(), unbinds if a bind was requested, and drops the
        // screen receiver.
        if (speechService != null) {
            try {
                speechService.start();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (serviceBound) {
            unbindService(speechConnection);
            serviceBound = false;
        }
        unregisterScreenReceiver();
        super.onDestroy();
    }

    public static class ScreenStateReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Boot and force-close both map to code 1; screen-on maps to code 3.
            if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                Intent intent2 = new Intent(context, UnlockAwaitingWakeService.class);
                intent2.putExtra("action0", 1);
                context.startService(intent2);

                Logger.debug("onReceive BOOT_COMPLETED");
            } else
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                Intent intent2 = new Intent(context, UnlockAwaitingWakeService.class);
                intent2.putExtra("action0", 3);
                context.startService(intent2);

                Logger.debug("onReceive SCREEN_ON");
            } else
                if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    Intent intent2 = new Intent(context, UnlockAwaitingWakeService.class);
                    intent2.putExtra("action0", 2);
                    // Screen-off and user-present both send code 2 and differ only in
                    // INTENT_ACTION0, which decides whether an unlock broadcast follows.
                    intent2.putExtra("INTENT_ACTION0","android.intent.action.SCREEN_OFF");
                    context.startService(intent2);
                    Logger.debug("onReceive SCREEN_OFF");
                } else
                if (action.equals(Intent.ACTION_USER_PRESENT)) {
                    Intent intent2 = new Intent(context, UnlockAwaitingWakeService.class);
                    intent2.putExtra("action0", 2);
                    intent2.putExtra("INTENT_ACTION0", "com.oppo.speechassist.unlock");
                    context.startService(intent2);

                    Logger.debug("onReceive ACTION_USER_PRESENT");
                } else
                if ("android.intent.action.PHONE_STATE".equals(action)) {
                    TelephonyManager manager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    // When the line returns to idle after a call, code 3 is sent to resume
                    // listening; ringing and off-hook only set inCall.
                    switch (manager.getCallState()) {
                        case TelephonyManager.CALL_STATE_IDLE:
                            if (UnlockAwaitingWakeService.inCall) {
                                UnlockAwaitingWakeService.inCall = false;
                                Intent intent2 = new Intent(context, UnlockAwaitingWakeService.class);
                                intent2.putExtra("action0", 3);
                                context.startService(intent2);
                            }
                            break;
                        case TelephonyManager.CALL_STATE_RINGING:
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            UnlockAwaitingWakeService.inCall = true;
                            break;

                    }
                }else if("android.intent.action.FORCE_CLOSE_ALL_PROCESS".equals(action)){
                    Intent intent2 = new Intent(context, UnlockAwaitingWakeService.class);
                    intent2.putExtra("action0", 1);
                    context.startService(intent2);
                    Logger.debug("onReceive FORCE_CLOSE_ALL_PROCESS");
                }
        }
    }
}
