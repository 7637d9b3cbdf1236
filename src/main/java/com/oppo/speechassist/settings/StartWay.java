/*
 * Settings screen for how the assistant is started, with three checkboxes from
 * R.xml.startway_settings. Each change is copied into a static AppConfig2 flag. The unlock option
 * also starts or stops UnlockAwaitingWakeService, and the home-key option sends a system broadcast
 * that names the new state.
 */
package com.oppo.speechassist.settings;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.oppo.speechassist.R;
import com.oppo.speechassist.UnlockAwaitingWakeService;
import com.oppo.speechassist.util.AppConfig2;

public class StartWay extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.startway_settings);

		final ActionBar actionBar = getActionBar();
		if(actionBar != null){
			// XOR with the mask flips only the home-as-up bit and leaves the other display options
			// alone.
			actionBar.setDisplayOptions(actionBar.getDisplayOptions()^ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
		}
		
		// These casts assume each key exists in R.xml.startway_settings as a CheckBoxPreference.
		CheckBoxPreference speechUnlockPreference = (CheckBoxPreference)findPreference("speech_unlock");
		speechUnlockPreference.setOnPreferenceChangeListener(this);
		
		CheckBoxPreference speechArousePreference = (CheckBoxPreference)findPreference("speech_arouse");
		speechArousePreference.setOnPreferenceChangeListener(this);
		
		CheckBoxPreference speechEnableHomeKeyPreference = (CheckBoxPreference)findPreference("speech_enable_homekey");
		speechEnableHomeKeyPreference.setOnPreferenceChangeListener(this);
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String key = preference.getKey();
		if ("speech_unlock".equals(key)) {
			// Enabling starts the service with extra action0 set to 1; disabling stops it by the
			// same component, since stopService ignores extras.
			boolean enable = (Boolean) newValue;
			AppConfig2.speechUnlock = enable;

			Intent i = new Intent(this, UnlockAwaitingWakeService.class);
			if (enable) {
				i.putExtra("action0", 1);
				startService(i);
			} else {
				stopService(i);
			}
		} else if ("speech_arouse".equals(key)) {
			boolean enable = (Boolean) newValue;
			AppConfig2.speechArouse = enable;
		} else if ("speech_enable_homekey".equals(key)) {
			boolean enable = (Boolean) newValue;
			AppConfig2.homeKeyEnabled = enable;
			// One of two broadcasts goes out on every change, so receivers see enable and disable
			// as separate actions.
			if(enable){
				Intent intent = new Intent();
				intent.setAction("android.intent.action.HOME_DOUBLE_ENABLE");
				this.sendBroadcast(intent);
			}else{
				Intent intent = new Intent();
				intent.setAction("android.intent.action.HOME_DOUBLE_DISABLE");
				this.sendBroadcast(intent);
			}
		}
		// Returning true for each key lets the checkbox keep its new state.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
	        case android.R.id.home:{
	        	// Unlike the other settings screens, this one closes directly with finish() when
	        	// home is pressed.
	        	this.finish();
				break;
			}
	        default:{
	            result = super.onOptionsItemSelected(item);
	            break;
			}
		}
		return result;
	}
	
}
