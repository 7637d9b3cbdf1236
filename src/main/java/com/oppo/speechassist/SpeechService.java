/*
 * Runs a speech-unlock session that follows the screen state. onCreate opens the private
 * preference store and registers a receiver for screen on and off. Each start request is gated on
 * the "speech_unlock" flag. It either registers that receiver or builds and starts an engine
 * paired with a session manager and plays the prompt. The nested receiver turns screen-on into a
 * start request with "register" false. It turns screen-off or user-present into cancelling,
 * stopping and resetting the session manager, then releasing the engine through disableSpeech.
 */
package com.oppo.speechassist;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.oppo.speechassist.engine.DataSource;
import com.oppo.speechassist.engine.SessionManager;
import com.oppo.speechassist.engine.impl.EngineProvider;
import com.oppo.speechassist.engine.impl.FeedbackProvider;
import com.oppo.speechassist.util.Logger;
import android.content.Context;

public class SpeechService extends Service {

	private final static String TAG = "SpeechService";

	/**
	 * True from a successful engine start in onStart until disableSpeech or onDestroy; it decides
	 * whether onStart builds a new engine or only repeats the prompt.
	 */
	private boolean speechEnabled;

	private BroadcastReceiver screenStateReceiver = new SpeechService.ScreenStateReciver(
			this);

	/**
	 * Keeps onStart from registering the screen receiver a second time while it is already
	 * registered.
	 */
	private boolean receiverRegistered;

	private SharedPreferences prefs;

	private DataSource speechEngine;

	/**
	 * Package-private so the nested receiver can cancel, stop and reset it directly; disableSpeech
	 * leaves it set, and the next engine start replaces it.
	 */
	SessionManager engine;

	/**
	 * Releasing and nulling only when an engine exists makes repeated calls harmless, since both
	 * screen-off and user-present lead here.
	 */
	public final void disableSpeech() {

		Logger.debug(TAG, "disableSpeech......engine:" + speechEngine);

		if (speechEngine != null) {
			speechEngine.release();
			speechEnabled = false;
			speechEngine = null;
		}
	}

	private void registerScreenReceiver() {
		Logger.debug(TAG, "SpeechService screenOnOffRegisterReceiver");
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.intent.action.SCREEN_ON");
		localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
		registerReceiver(this.screenStateReceiver, localIntentFilter);
		receiverRegistered = true;
	}

	public IBinder onBind(Intent paramIntent) {
		return null;
	}

	public void onCreate() {
		Logger.debug(TAG, "onCreate");
		prefs = getSharedPreferences("oppo_speech_assist", 0);
		registerScreenReceiver();
	}

	public void onDestroy() {
		if (speechEngine != null) {
			speechEngine.stop();
			speechEngine.release();
			speechEnabled = false;
		}
		Logger.debug(TAG, "SpeechService screenOnOffUnregisterReceiver");
		unregisterReceiver(this.screenStateReceiver);
		receiverRegistered = false;
	}

	/**
	 * Runs once per start request: first the preference gate, then receiver registration, and only
	 * after that the engine.
	 */
	public void onStart(Intent paramIntent, int startId) {

		boolean unlockBySpeechItem = prefs.getBoolean("speech_unlock", false);
		Logger.debug(TAG, "onStart......intent:" + paramIntent + "startId:"
				+ startId + "unlockBySpeech:" + unlockBySpeechItem);

		if (!unlockBySpeechItem) {
			return;
		}

		// A null intent or a missing extra counts as a registration request, and registration
		// consumes this start without speaking; e.g. register=true with no receiver registers and
		// returns, while the screen-on request (register=false) falls through to the engine.
		if ((paramIntent == null || paramIntent.getBooleanExtra("register", true))
				&& !receiverRegistered) {
			registerScreenReceiver();
			return;
		}

		Logger.debug(TAG, "onStart......start:" + speechEnabled);

		if (!speechEnabled) {
			// The session manager is attached before start so the prompt below goes through a
			// running engine.
			engine = FeedbackProvider.getSessionManager(this);
			speechEngine = EngineProvider.getEngine(this);
			speechEngine.setSessionManager(engine);
			speechEngine.start();
			engine.prompt("请输入密码");
			speechEnabled = true;
		} else {
			// With the engine already running, a further screen-on only replays the prompt.
			engine.prompt("请输入密码");
		}
	}

    /**
     * Acts only on the service it was built with; an instance from the no-argument constructor
     * still forwards boot and screen-on as start requests but skips the screen-off and
     * user-present teardown.
     */
    public static class ScreenStateReciver extends BroadcastReceiver {

    	private SpeechService service;

    	public ScreenStateReciver() {
    		super();
    	}

    	public ScreenStateReciver(SpeechService service) {
    		this.service = service;
    	}

    	public void onReceive(Context paramContext, Intent parmIntent) {

    		String str = parmIntent.getAction();

    		// A separate if rather than else-if, so a boot intent also runs through the checks
    		// below, none of which match it.
    		if (str.equals("android.intent.action.BOOT_COMPLETED")) {
    			Intent localIntent2 = new Intent(paramContext,
    					SpeechService.class);
    			localIntent2.putExtra("register", true);
    			paramContext.startService(localIntent2);
    			Logger.debug("onReceive BOOT_COMPLETED");
    		}

    		if (str.equals("android.intent.action.SCREEN_ON")) {
    			Intent localIntent2 = new Intent(paramContext,
    					SpeechService.class);
    			localIntent2.putExtra("register", false);
    			paramContext.startService(localIntent2);
    			Logger.debug("onReceive SCREEN_ON");
    		} else if (str.equals("android.intent.action.SCREEN_OFF")) {

    			// Order is cancel, stop, reset on the session manager, then release of the engine.
    			if (this.service != null) {
    				if (service.engine != null) {
    					service.engine.cancel();
    					service.engine.stop();
    					service.engine.reset();
    				}
    				service.disableSpeech();
    			}

    			Logger.debug("onReceive SCREEN_OFF");
    		} else if (str.equals(Intent.ACTION_USER_PRESENT)) {
    			if (this.service != null) {

    				if (service.engine != null) {
    					service.engine.cancel();
    					service.engine.stop();
    					service.engine.reset();
    				}
    				service.disableSpeech();
    			}
    			Logger.debug("onReceive ACTION_USER_PRESENT");
    		}
    	}
    }
}
