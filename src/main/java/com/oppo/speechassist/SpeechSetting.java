/*
 * Settings screen that copies each preference change into static fields of AppConfig2 and triggers
 * the matching side effects. onCreate loads the preference XML and attaches itself as change
 * listener to each keyed preference and as TextWatcher on the name editor. It also stops
 * SuspendedWizardService while the screen is open; onPause starts that service again if the
 * desktop suspender is on. onPreferenceChange dispatches on the key, rejects a blank name, updates
 * summaries and broadcasts home-key enable or disable. The two watcher callbacks remember the text
 * before each edit and put it back when the new text holds a disallowed character or more than
 * five characters.
 */
package com.oppo.speechassist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.oppo.speechassist.util.Logger;
import com.oppo.speechassist.util.AppConfig2;

public class SpeechSetting extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener, TextWatcher {

	private static final String TAG = "devuser SpeechSetting";

	private SharedPreferences prefs;

	private CheckBoxPreference soundSwitchPreference;
	private EditTextPreference nameEditPreference;
	private ListPreference broadcastStylePreference;
	private CheckBoxPreference arouseSwitchPreference;
	private CheckBoxPreference homekeySwitchPreference;

	/**
	 * Snapshot of the name text taken before each edit, used as the value to restore when an edit
	 * is rejected.
	 */
	private String originalName;

	private Context context;

	/**
	 * One Toast is reused so quick repeated errors replace the visible text instead of queueing
	 * new toasts.
	 */
	private Toast toast;

	/**
	 * Only this exact value selects the first list entry as summary; any other value shows the
	 * second.
	 */
	public static String broadcastOnlineStyle = "broadcast_online";
	public static String broadcastOfflineStyle = "broadcast_offline";

	/**
	 * Lazily creates the toast on first use and afterwards only swaps its text.
	 */
	private void showToast(String text) {
		Logger.verbose(TAG, "showToast");

		if (toast != null) {
			toast.setText(text);
		} else {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	@Override
	public void afterTextChanged(Editable s) {

		Logger.verbose(TAG, "afterTextChanged");
		Logger.debug(TAG, "s: " + s);

		String t;
		char c;
		boolean flag;
		boolean flag1;
		int length;
		EditText edittext = nameEditPreference.getEditText();
		int i = 0;
		do {
			if (i >= s.length())
				break;
			c = s.charAt(i);
			// Each range test starts from the previous result and can only turn it true, so flag
			// ends true when any one range matches.
			flag = false;
			flag1 = flag;
			if (c >= '0' && c <= '9')
				flag1 = true;
			flag = flag1;
			if (c >= 'A') {
				flag = flag1;
				if (c <= 'Z')
					flag = true;
			}
			flag1 = flag;
			if (c >= 'a') {
				flag1 = flag;
				if (c <= 'z')
					flag1 = true;
			}
			flag = flag1;
			if (c >= '\u4E00') {
				flag = flag1;
				if (c <= '\u9FA5')
					flag = true;
			}
			if (flag) {
				i++;
			} else {
				Logger.debug(TAG, (new StringBuilder())
						.append("set to originalText :").append(originalName)
						.toString());

				t = context.getString(R.string.settings_name_invalid_error);
				showToast(t);
				// The length is taken before setText because setText calls beforeTextChanged
				// again, which overwrites originalName with the rejected text.
				length = originalName.length();
				// The restored text passes both checks, so the re-entered afterTextChanged leaves
				// it alone.
				edittext.setText(originalName);
				edittext.setSelection(length);
				return;
			}

		} while (true);

		// Runs only after every character passed; e.g. "abcdef" has six characters and is reverted
		// to the previous text.
		if (s.length() > 5) {
			Logger.debug(TAG, "text over max");
			t = context.getString(R.string.settings_name_over_error);
			showToast(t);
			length = originalName.length();
			edittext.setText(originalName);
			edittext.setSelection(length);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Runs before every edit, including the restoring setText above.
		this.originalName = s.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.verbose(TAG, "SpeechSetting onCreate");
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		context = this;

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		soundSwitchPreference = (CheckBoxPreference) this
				.findPreference("sound_switch");
		soundSwitchPreference.setOnPreferenceChangeListener(this);

		nameEditPreference = (EditTextPreference) this
				.findPreference("name_edit");
		nameEditPreference.setOnPreferenceChangeListener(this);
		// The watcher goes on the dialog's EditText, so checks run on each keystroke, before
		// onPreferenceChange sees the final value.
		nameEditPreference.getEditText().addTextChangedListener(this);

		broadcastStylePreference = (ListPreference) this
				.findPreference("broadcast_style_list");
		broadcastStylePreference.setOnPreferenceChangeListener(this);

		this.findPreference("desktop_suspender")
				.setOnPreferenceChangeListener(this);
		this.findPreference("speech_show_help_info")
				.setOnPreferenceChangeListener(this);

		arouseSwitchPreference = (CheckBoxPreference) this
				.findPreference("speech_arouse");
		arouseSwitchPreference.setOnPreferenceChangeListener(this);

		homekeySwitchPreference = (CheckBoxPreference) this
				.findPreference("speech_enable_homekey");
		homekeySwitchPreference.setOnPreferenceChangeListener(this);

		Logger.verbose(TAG, "initSettings");

		// stop SuspendedWizardService
		Intent intent = new Intent(SpeechSetting.this,
				SuspendedWizardService.class);
		intent.putExtra("service_param_destroy_engine", false);
		// Keeps the floating-button service stopped while settings are shown; onPause restarts it.
		stopService(intent);
	}

	@Override
	protected void onDestroy() {
		Logger.debug(TAG, "settings onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Logger.debug(TAG, "settings onPause");
		super.onPause();

		// start SuspendedWizardService again
		if (AppConfig2.desktopSuspender == true) {
			Intent intent = new Intent(SpeechSetting.this,
					SuspendedWizardService.class);
			startService(intent);
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		Logger.verbose(TAG, "onPreferenceChange");

		String key = preference.getKey();

		Logger.debug(TAG, "key: " + key);

		if ("name_edit".equals(key)) {
			String speech_name = (String) newValue;
			Logger.debug(TAG, "speech_name: " + speech_name);

			// A name of only spaces such as "  " trims to empty and is refused with a toast.
			if (speech_name.trim().equals("")) {
				showToast(context
						.getString(R.string.settings_name_null_error));
				return false;
			}

			preference.setSummary(speech_name);
			AppConfig2.speechName = speech_name;

		} else if ("sound_switch".equals(key)) {
			boolean sound_swich_value = (Boolean) newValue;
			Logger.debug(TAG, "sound_swich_value: " + sound_swich_value);
			AppConfig2.soundSwitch = sound_swich_value;

		} else if ("broadcast_style_list".equals(key)) {

			String broadcast_style_value = (String) newValue;
			Logger.debug(TAG, "broadcast_style_value: " + broadcast_style_value);

			CharSequence[] entries = broadcastStylePreference.getEntries();
			// Relies on entry 0 being the online style; every other value shows entry 1.
			if (broadcast_style_value.equals(broadcastOnlineStyle)) {
				broadcastStylePreference.setSummary(entries[0]);
			} else {
				broadcastStylePreference.setSummary(entries[1]);
			}

			AppConfig2.broadcastStyle = broadcast_style_value;
		} else if ("desktop_suspender".equals(key)) {
			boolean desktop_suspender_value = (Boolean) newValue;
			Logger.debug(TAG, "desktop_suspender_value: "
					+ desktop_suspender_value);
			AppConfig2.desktopSuspender = desktop_suspender_value;

			// Turning the suspender off stops the service at once, while turning it on only takes
			// effect when onPause starts it.
			if (!desktop_suspender_value) {
				Intent intent = new Intent(SpeechSetting.this,
						SuspendedWizardService.class);
				intent.putExtra("service_param_destroy_engine", false);
				stopService(intent);
			}
		} else if ("speech_arouse".equals(key)) {
			boolean speech_arouse_value = (Boolean) newValue;
			Logger.debug(TAG, "speech_arouse_value: " + speech_arouse_value);
			AppConfig2.speechArouse = speech_arouse_value;
		} else if ("speech_enable_homekey".equals(key)) {
			boolean speech_enable_homekey_value = (Boolean) newValue;
			Logger.debug(TAG, "speech_enable_homekey_value: "
					+ speech_enable_homekey_value);
			AppConfig2.homeKeyEnabled = speech_enable_homekey_value;

			// The home-key choice is announced by broadcast, enable for true and disable for
			// false.
			if (speech_enable_homekey_value) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.HOME_DOUBLE_ENABLE");
				sendBroadcast(intent);
			} else {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.HOME_DOUBLE_DISABLE");
				sendBroadcast(intent);
			}
		} else if ("speech_show_help_info".equals(key)) {
			boolean speech_show_help_info = (Boolean) newValue;
			Logger.debug(TAG, "speech_show_help_info: "
					+ speech_show_help_info);
			AppConfig2.showHelpInfo = speech_show_help_info;
		}

		return true;
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {

		Logger.verbose(TAG, "onPreferenceTreeClick");
		String key = preference.getKey();
		Logger.debug(TAG, "key: " + key);

		if (key.equals("name_edit")) {
			EditText editText = nameEditPreference.getEditText();
			int len = editText.length();
			editText.setSelection(len);
		} else if (key.equals("speech_guidance")) {
			Intent intent = new Intent();
			intent.setClass(SpeechSetting.this, SettingGuidance.class);
			startActivity(intent);
		}

		return true;
	}

	@Override
	protected void onStop() {
		Logger.debug(TAG, "settings onStop");
		super.onStop();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
