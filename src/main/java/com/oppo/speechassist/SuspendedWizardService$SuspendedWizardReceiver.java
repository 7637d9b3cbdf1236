package com.oppo.speechassist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.oppo.speechassist.util.SpeechConfig;

/**
 * At boot, starts the wizard service only when the desktop suspender preference is on.
 */
public class SuspendedWizardService$SuspendedWizardReceiver
		extends BroadcastReceiver {

	private static final String TAG = "SuspendedWizardService";

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		SharedPreferences myPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		Log.d(TAG, "action = " + action);
		// Reloaded on every broadcast because a fresh process starts with the static field at its
		// default. A missing key counts as off.
		SpeechConfig.desktopSuspender = myPrefs.getBoolean(
				"desktop_suspender", false);

		if (action.equals("android.intent.action.BOOT_COMPLETED")) {
			Log.d(TAG, "SPEECH_DESKTOP_SUSPENDER = " + SpeechConfig.desktopSuspender);
			if (SpeechConfig.desktopSuspender == true) {
				context.startService(new Intent(context,
						SuspendedWizardService.class));
			}
		}
	}
}
