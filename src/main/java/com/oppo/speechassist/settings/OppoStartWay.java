/*
 * Start-way settings screen: onCreate loads oppo_startway_settings and listens to three toggles,
 * and onPreferenceChange copies each new boolean into AppConfig2 and acts on it. The unlock toggle
 * starts or stops UnlockAwaitingWakeService, and the home-key toggle broadcasts a HOME_DOUBLE
 * enable or disable action. Every change is accepted; the method always returns true.
 */
package com.oppo.speechassist.settings;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.oppo.preference.OppoPreference;
import com.oppo.preference.OppoPreferenceActivity;
import com.oppo.preference.OppoTogglePreference;
import com.oppo.speechassist.R;
import com.oppo.speechassist.UnlockAwaitingWakeService;
import com.oppo.speechassist.util.AppConfig2;

public class OppoStartWay extends OppoPreferenceActivity
	implements OppoPreference.OnPreferenceChangeListener{
	
	protected void onCreate(Bundle saveInstanceState){
		super.onCreate(saveInstanceState);
		addPreferencesFromResource(R.xml.oppo_startway_settings);

		final ActionBar actionBar = getActionBar();
		if(actionBar != null)
		{
            // XOR flips the current home-as-up bit and the mask limits the change to that bit.
            final int options = actionBar.getDisplayOptions() ^ ActionBar.DISPLAY_HOME_AS_UP;
            actionBar.setDisplayOptions(options, ActionBar.DISPLAY_HOME_AS_UP);
        }

		((OppoTogglePreference)findPreference("speech_unlock")).setOnPreferenceChangeListener(this);
		((OppoTogglePreference)findPreference("speech_arouse")).setOnPreferenceChangeListener(this);
		((OppoTogglePreference)findPreference("speech_enable_homekey")).setOnPreferenceChangeListener(this);
	}
	
	@Override
	public boolean onPreferenceChange(OppoPreference preference,
			Object newValue) {
		final String key = preference.getKey();
		
		if("speech_unlock".equals(key))
		{
			// The assignment stores the value in AppConfig2 and yields it in one step.
			final boolean unlock = (boolean)(AppConfig2.speechUnlock = ((Boolean)newValue).booleanValue());
			final Intent intent = new Intent(this, UnlockAwaitingWakeService.class);
			if(unlock)
			{
				// The start request carries action0 = 1; turning off stops the service through an
				// intent for the same component.
				intent.putExtra("action0", 1);
				startService(intent);
			}else
			{
				stopService(intent);
			}
		}else if("speech_arouse".equals(key))
			AppConfig2.speechArouse = (boolean)((Boolean)newValue).booleanValue();
		else if("speech_enable_homekey".equals(key))
		{
			// The assignment sets homeKeyEnabled first, then the branch picks the enable or
			// disable broadcast from the new value.
			if((AppConfig2.homeKeyEnabled = ((Boolean)newValue).booleanValue()) == true)
			{
				final Intent intent = new Intent();
				intent.setAction("android.intent.action.HOME_DOUBLE_ENABLE");
				sendBroadcast(intent);
			}else
			{
				final Intent intent1 = new Intent();
				intent1.setAction("android.intent.action.HOME_DOUBLE_DISABLE");
				sendBroadcast(intent1);
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up finishes this activity directly instead of sending a Back key as the other
			// settings screens do.
			this.finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
