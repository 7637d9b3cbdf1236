package com.oppo.speechassist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oppo.speechassist.util.DebugLog;

/**
 * Turns screen and boot broadcasts into start requests for SpeechService. On SCREEN_OFF it tears
 * down the service's session and engine.
 */
public class SpeechService$ScreenStateReciver extends BroadcastReceiver {

	private SpeechService service;

	/**
	 * With no service attached, SCREEN_OFF only logs.
	 */
	public SpeechService$ScreenStateReciver() {
		super();
	}

	public SpeechService$ScreenStateReciver(SpeechService service) {
		this.service = service;
	}

	public void onReceive(Context paramContext, Intent parmIntent) {

		String str = parmIntent.getAction();

		// Boot asks only for registration. SCREEN_ON sends register=false, which SpeechService
		// treats as a request to start speech.
		if (str.equals("android.intent.action.BOOT_COMPLETED")) {
			Intent localIntent2 = new Intent(paramContext,
					SpeechService.class);
			localIntent2.putExtra("register", true);
			paramContext.startService(localIntent2);
			DebugLog.log("onReceive BOOT_COMPLETED");
		}

		if (str.equals("android.intent.action.SCREEN_ON")) {
			Intent localIntent2 = new Intent(paramContext,
					SpeechService.class);
			localIntent2.putExtra("register", false);
			paramContext.startService(localIntent2);
			DebugLog.log("onReceive SCREEN_ON");
		} else if (str.equals("android.intent.action.SCREEN_OFF")) {

			// The session is cancelled, stopped and reset before the engine is released.
			if (this.service != null) {
				if (service.engine != null) {
					service.engine.cancel();
					service.engine.stop();
					service.engine.reset();
				}
				service.disableSpeech();
			}

			DebugLog.log("onReceive SCREEN_OFF");
		} else if (str.equals("Intent.ACTION_USER_PRESENT")) {
			if (this.service != null) {

				if (service.engine != null) {
					service.engine.cancel();
					service.engine.stop();
					service.engine.reset();
				}
				service.disableSpeech();
			}
			DebugLog.log("onReceive ACTION_USER_PRESENT");
		}
	}
}
