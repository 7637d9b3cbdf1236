/*
 * Background service that lets a headset button press or a HOME_DOUBLE_CLICK broadcast launch the
 * speech assistant. On creation it registers SpeechReceiver for both. Below API 14 media-button
 * events come through a high-priority dynamic filter, and from API 14 through AudioManager's
 * media-button receiver; onDestroy undoes both. Registration also loads the saved home-key setting
 * into AppConfig2 and broadcasts an enable or disable action. The receiver times each press from
 * down to up. Depending on whether the app already has a task and whether SuspendedWizardService
 * runs, it sends a click broadcast or launches the app, and it consumes the event whenever it
 * acts.
 */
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

import com.oppo.speechassist.util.Logger;
import com.oppo.speechassist.util.AppConfig2;
import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import java.util.Iterator;
import java.util.List;

public class SpeechMediaButtonService extends Service {

    private String TAG = "SpeechMediaButtonService";
    private BroadcastReceiver speechReceiver;
    /**
     * Guards against registering or unregistering twice. It becomes true only after every
     * registration step has run.
     */
    private boolean receiverRegistered = false;
    /**
     * While true, the receiver ignores media-button events and startSpeechActivity does nothing.
     * This file only reads it.
     */
    public static boolean speechRunning = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Created before registerEarHookReceiver runs, because that method registers this instance
        // for the dynamic filter.
        speechReceiver = new SpeechMediaButtonService.SpeechReceiver();
        Logger.debug(TAG, "onCreate!");
        registerEarHookReceiver();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.debug(TAG, "onDestroy!");
        unregisterEarHookReceiver();
    }

    private void registerEarHookReceiver() {
        Logger.debug(TAG, "registerEarHookReceiver......");
        if (!receiverRegistered) {
            Logger.debug(TAG, "registerEarHookReceiver!");
            IntentFilter filter = new IntentFilter();
            // Below API 14 media-button broadcasts are caught with this dynamic filter at the
            // highest priority. The receiver then sees the ordered broadcast early and can abort
            // it. From API 14 the AudioManager registration below is used instead.
            if (!isIcsOrLater()) {
                filter.addAction(Intent.ACTION_MEDIA_BUTTON);
                filter.setPriority(Integer.MAX_VALUE);
            }
            // Home double-click is listened for on every API level.
            filter.addAction("android.intent.action.HOME_DOUBLE_CLICK");
            this.registerReceiver(speechReceiver, filter);
            if (isIcsOrLater()) {
                // 这里要把组件的类名传进去不能写成this.getClass();
                final AudioManager mAudioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
                ComponentName cn = new ComponentName(this.getApplicationContext(), SpeechMediaButtonService.SpeechReceiver.class);
                // Registration is by component, so the system sends media-button events to a
                // SpeechReceiver it creates itself, not to the instance held in speechReceiver.
                mAudioManager.registerMediaButtonEventReceiver(cn);
            }

            // update status of AppConfig2.homeKeyEnabled
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The default is false, so when nothing is saved yet the disable action is broadcast.
            boolean bDoubleHome = preferences.getBoolean("speech_enable_homekey", false);

            AppConfig2.homeKeyEnabled = bDoubleHome;
            if (bDoubleHome) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.HOME_DOUBLE_ENABLE");
                sendBroadcast(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.HOME_DOUBLE_DISABLE");
                sendBroadcast(intent);
            }

            // Set last, so an exception during registration leaves it false and
            // unregisterEarHookReceiver skips the cleanup.
            receiverRegistered = true;
        }
    }

    private void unregisterEarHookReceiver() {
        if (receiverRegistered) {
            Logger.debug(TAG, "unregisterEarHookReceiver!");
            this.unregisterReceiver(speechReceiver);
            // Unregisters a component built from the same class, mirroring the registration on API
            // 14 and later.
            if (isIcsOrLater()) {
                final AudioManager mAudioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
                ComponentName cn = new ComponentName(this.getApplicationContext(), SpeechMediaButtonService.SpeechReceiver.class);
                mAudioManager.unregisterMediaButtonEventReceiver(cn);
            }
            receiverRegistered = false;
        }
    }

    /**
     * API 14 is Ice Cream Sandwich. Each call logs the SDK level, the release and the product
     * before checking.
     */
    public static boolean isIcsOrLater() {
        Logger.debug("SoftwareVersion", "isSoftwareVersionToRegisterAM......SDKVersion:" + Build.VERSION.SDK_INT);
        Logger.debug("SoftwareVersion", "isSoftwareVersionToRegisterAM......RELEASE:" + Build.VERSION.RELEASE);
        Logger.debug("SoftwareVersion", "isSoftwareVersionToRegisterAM......PRODUCT:" + Build.PRODUCT);
        return Build.VERSION.SDK_INT >= 14;
    }

    /**
     * Returns false when no KeyguardManager is available. Otherwise it returns
     * inKeyguardRestrictedInputMode.
     */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean flag = false;
        if (manager != null) {
            flag = manager.inKeyguardRestrictedInputMode();
        }
        Logger.debug("keyguard...", "onIsKeyguardLocked......flag:" + flag);

        return flag;
    }

    public static class SpeechReceiver extends BroadcastReceiver {

        private String TAG = "SpeechReceiver";
        private String appPackageName = "com.oppo.speechassist";
        /**
         * Counts down events since the last up or reset. Only the first one sets downTime, so the
         * repeated down events of a held button keep the first time.
         */
        private int pressCount = 0;
        /**
         * Wall-clock milliseconds of the first down of the current press, or 0 when no press is in
         * progress. Only below API 14 is it used for timing.
         */
        private long downTime = 0;

        @Override
        public void onReceive(Context context, Intent intent) {

            Logger.debug(TAG, "onReceive......intent:" + intent);
            if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
                // Events are ignored while the screen is locked or speech is already running, and
                // any half-timed press is reset.
                if (!SpeechMediaButtonService.isKeyguardLocked(context) && !SpeechMediaButtonService.speechRunning) {
                    KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                    if (event != null) {
                        Logger.debug(TAG, "onReceive......action:" + event.getAction());
                        int keyCode = event.getKeyCode();
                        // Only the headset hook and play/pause keys are handled; other media keys
                        // pass through untouched.
                        if ((KeyEvent.KEYCODE_HEADSETHOOK == keyCode) || (KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE == keyCode)) {
                            if (KeyEvent.ACTION_UP == event.getAction()) {
                                long eventTime;
                                long startTime = downTime;
                                // Below API 14 the press length is the wall-clock time since the
                                // stored first down. From API 14 it comes from the KeyEvent's own
                                // timestamps, so it does not rely on state from an earlier
                                // broadcast. A hold from 10,000 to 11,500 ms gives 1,500, which
                                // counts as a long press.
                                if (!SpeechMediaButtonService.isIcsOrLater()) {
                                    eventTime = System.currentTimeMillis() - startTime;
                                } else {
                                    eventTime = event.getEventTime() - event.getDownTime();
                                }
                                Logger.debug(TAG, "ACTION_UP......startTime:" + startTime + "eventTime:" + eventTime);
                                // Timing state is cleared on every up event, before any decision,
                                // so the next press starts fresh.
                                startTime = 0;
                                downTime = startTime;
                                pressCount = 0;

                                boolean appRunOnTop = false;

                                // Only the first task returned, the most recent one, is checked,
                                // and both its top and base activity must be in this app's
                                // package.
                                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                                List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1000);
                                if (tasks.size() > 0) {
                                    ActivityManager.RunningTaskInfo task = tasks.get(0);
                                    if (task.topActivity.getPackageName().equals(appPackageName)
                                            && task.baseActivity.getPackageName().equals(appPackageName)) {
                                        appRunOnTop = true;
                                    }
                                }
                                Logger.debug(TAG, "ACTION_UP......appRunOnTopFlag:" + appRunOnTop);
                                // With the app in front, a press of up to 1000 ms is sent on as a
                                // click broadcast, and a longer press does nothing more. In both
                                // cases the event is consumed.
                                if (appRunOnTop) {
                                    if (eventTime <= 1000) {
                                        sendMediaButtonClickBroadcast(context);
                                    }

                                    // abortBroadcast applies only to ordered broadcasts, hence the
                                    // check. From API 14 the result code is also set to 1.
                                    if (isOrderedBroadcast()) {
                                        abortBroadcast();
                                    }
                                    if (SpeechMediaButtonService.isIcsOrLater()) {
                                        setResultCode(1);
                                    }
                                } else {
                                    // With the app not in front, only presses over 1000 ms are
                                    // acted on; shorter ones are left alone for other receivers.
                                    if (eventTime > 1000) {
                                        Logger.debug(TAG, "ACTION_UP......longPress!");

                                        boolean serviceRunFlag;
                                        // Example of a 1,500 ms press: if the app has any task,
                                        // even one behind others, it is launched. With no task and
                                        // SuspendedWizardService running, a click broadcast is
                                        // sent. With neither, the app is launched.
                                        if (isAppOnTop(context)) {
                                            Logger.debug(TAG, "ACTION_UP......isAppOnRunning!");
                                            startSpeechActivity(context);
                                        } else {
                                            serviceRunFlag = isSuspendedWizardRunning(context);
                                            Logger.debug(TAG, "ACTION_UP......serviceRunFlag:" + serviceRunFlag);
                                            if (serviceRunFlag) {
                                                sendMediaButtonClickBroadcast(context);
                                            } else {
                                                startSpeechActivity(context);
                                            }
                                        }

                                        if (isOrderedBroadcast()) {
                                            abortBroadcast();
                                        }
                                        if (SpeechMediaButtonService.isIcsOrLater()) {
                                            setResultCode(1);
                                        }
                                    }
                                }
                            } else if (KeyEvent.ACTION_DOWN == event.getAction()) {
                                // A down event only counts the press and records its start time;
                                // nothing is decided until the up event.
                                pressCount = pressCount + 1;
                                if (pressCount == 1) {
                                    downTime = System.currentTimeMillis();
                                    Logger.debug(TAG, "ACTION_DOWN......startTime:" + downTime);
                                }
                            }
                        }
                    }
                } else {
                    downTime = 0;
                    pressCount = 0;
                }
            } else if (intent.getAction().equals("android.intent.action.HOME_DOUBLE_CLICK")) {
                // Home double-click launches the app unless the screen is locked, without using
                // the press timing state.
                if (!SpeechMediaButtonService.isKeyguardLocked(context)) {
                    startSpeechActivity(context);
                }
            } else if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                // Starts this service after boot, which then registers the receivers in onCreate.
                context.startService(new Intent(context, SpeechMediaButtonService.class));
            }
        }

        /**
         * Broadcasts the app's click action with no extras.
         */
        private static void sendMediaButtonClickBroadcast(Context context) {
            Intent intent = new Intent();
            intent.setAction("com.oppo.speechassist.ACTION_MEDIA_BUTTON_CLICK");
            context.sendBroadcast(intent);
        }

        /**
         * Returns true when any of up to 1000 running tasks, not only the front one, has both its
         * top and base activity in this app's package.
         */
        private boolean isAppOnTop(Context context) {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1000);
            if (tasks.size() > 0) {
                for (ActivityManager.RunningTaskInfo task : tasks) {
                    if (task.topActivity.getPackageName().equals(appPackageName)
                            && task.baseActivity.getPackageName().equals(appPackageName)) {
                        return true;
                    }
                }
            }

            return false;
        }

        /**
         * Scans up to 1000 running services and returns true at the first one whose class name
         * equals the full SuspendedWizardService name.
         */
        private boolean isSuspendedWizardRunning(Context context) {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            boolean flag = false;
            List<ActivityManager.RunningServiceInfo> tasks = mActivityManager.getRunningServices(1000);
            for (ActivityManager.RunningServiceInfo task : tasks) {
                Logger.debug(TAG, "onReceive......getClassName:" + task.service.getClassName());
                if (task.service.getClassName().equals("com.oppo.speechassist.SuspendedWizardService")) {
                    flag = true;
                    return flag;
                }
            }
            return flag;
        }

        /**
         * Does nothing while speech is running. Otherwise it looks for this app's package among
         * the installed applications and starts its launch intent. If the package is not found,
         * nothing starts.
         */
        private void startSpeechActivity(Context context) {
            Logger.debug(TAG, "startSpeechActivity......");
            if (!SpeechMediaButtonService.speechRunning) {
                PackageManager packageManager = context.getPackageManager();
                List<ApplicationInfo> applicationInfos = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
                Iterator<ApplicationInfo> iterator = applicationInfos.iterator();
                while (iterator.hasNext()) {
                    ApplicationInfo applicationInfo = iterator.next();
                    if (appPackageName.equals(applicationInfo.packageName)) {
                        Intent nIntent =
                                context.getPackageManager().getLaunchIntentForPackage(
                                        applicationInfo.packageName);
                        context.startActivity(nIntent);
                    }
                }
            }
        }

    }
}
