/*
 * Settings screen built from the opposettings XML. onCreate wires change listeners on three
 * preferences and shows the current voice name; row clicks open sub-screens, the voice dialog or
 * an update check; accepted changes are copied into static AppConfig2 fields. As a TextWatcher it
 * reverts the name text to its previous contents when the text has a disallowed character or is
 * longer than 5 chars, and beforeTextChanged must run first to save that previous text. All
 * messages go through one reused Toast.
 */
package com.oppo.speechassist.settings;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.oppo.preference.OppoPreference;
import com.oppo.preference.OppoPreferenceActivity;
import com.oppo.preference.OppoPreferenceScreen;
import com.oppo.preference.OppoTogglePreference;
import com.oppo.speechassist.R;
import com.oppo.speechassist.UpdateManager;
import com.oppo.speechassist.util.AppConfig2;
import com.oppo.speechassist.util.Logger;

public class OppoSpeechSetting extends OppoPreferenceActivity
		implements TextWatcher, OppoPreference.OnPreferenceChangeListener {
	/**
	 * App preferences opened in private mode (0); the voice dialog reads its checked row from
	 * voice_item_id here.
	 */
	SharedPreferences preferences;

	/**
	 * Set to this activity in onCreate; showToast and the error strings depend on it, so they need
	 * onCreate to have run.
	 */
	private Context context;
	private EditTextPreference nameEditPreference;
	private ListPreference broadcastStylePreference;

	/**
	 * Text before the latest edit, saved by beforeTextChanged and written back by afterTextChanged
	 * on invalid input.
	 */
	private String originalText;

	OppoPreference voicePreference;

	/**
	 * Created on first use and then reused, so a new message replaces the text of the toast on
	 * screen instead of queuing another toast.
	 */
	private Toast toast;

	private final int defaultMode = 1;

	/**
	 * Preference value for online broadcast; any other value is shown as the second list entry.
	 */
	public static String onlineBroadcastValue = "broadcast_online";
	public static String offlineBroadcastValue = "broadcast_offline";

	/**
	 * Static and filled from R.array.voice_tag in onCreate, so every instance shares the latest
	 * array.
	 */
	public static String[] voiceNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.info("stork OppoSpeechSetting", "SpeechSetting onCreate");
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.opposettings);

		final ActionBar actionBar = getActionBar();
		if(actionBar != null)
		{
            // XOR flips the home-as-up bit of the current options and the mask applies only that
            // bit, so it turns on if it was off and off if it was on.
            final int options = actionBar.getDisplayOptions() ^ ActionBar.DISPLAY_HOME_AS_UP;
            actionBar.setDisplayOptions(options, ActionBar.DISPLAY_HOME_AS_UP);
        }

		voiceNames = getResources().getStringArray(R.array.voice_tag);

		preferences = getSharedPreferences("com.oppo.speechassist", 0);

		context = this;

		voicePreference = findPreference("speech_voice_choice");
		voicePreference.setOnPreferenceChangeListener(this);
		((OppoTogglePreference)findPreference("sound_switch")).setOnPreferenceChangeListener(this);
		((OppoTogglePreference)findPreference("speech_show_help_info")).setOnPreferenceChangeListener(this);

		Logger.info("stork OppoSpeechSetting", "initSettings");
		// Maps the stored voice id to a name index, not in numeric order (15 gives 1, 14 gives 2);
		// any other id leaves the summary as set in the XML.
		switch (AppConfig2.voiceId) {
		case 9:
			voicePreference.setSummary(voiceNames[0]);
			break;
		case 14:
			voicePreference.setSummary(voiceNames[2]);
			break;
		case 15:
			voicePreference.setSummary(voiceNames[1]);
			break;
		case 54:
			voicePreference.setSummary(voiceNames[3]);
			break;
		}
	}

	@Override
	protected void onPause() {
		Logger.debug("stork OppoSpeechSetting", "settings onPause");
		super.onPause();
		if (AppConfig2.desktopSuspender) {
		}
	}

	@Override
	protected void onStop() {
		Logger.debug("stork OppoSpeechSetting", "settings onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Logger.debug("stork OppoSpeechSetting", "settings onDestroy");

		super.onDestroy();
	}

	/**
	 * Dispatches row clicks by key and returns true for every key, so each click is reported as
	 * handled, including unmatched ones.
	 */
	public boolean onPreferenceTreeClick(OppoPreferenceScreen screen,
			OppoPreference preference) {
		Logger.info("stork OppoSpeechSetting", "onPreferenceTreeClick");

		String key = preference.getKey();
		Logger.debug("stork OppoSpeechSetting", "key: " + key);
		if (key.equals("name_edit")) {
			EditText editText = nameEditPreference.getEditText();
			// Puts the cursor after the current name so typing appends to it.
			editText.setSelection(editText.length());
		}else if(key.equals("speech_guidance")){
			Intent intent = new Intent();
    		intent.setClass(this, SettingGuidance.class);
    		startActivity(intent);	
		}else if (key.equals("speech_voice_choice")) {
			// Dialog id 1 is the voice list built in onCreateDialog.
			showDialog(1);
		} else if (key.equals("speech_set_blog_account")) {
			Intent intent = new Intent();
			intent.setClass(this, SettingBlogAccountSelect.class);
			startActivity(intent);
		} else if (key.equals("speech_check_update")) {
			UpdateManager.checkUpdate(this, 1);
		} else if (key.equals("speech_about")) {
			Intent intent = new Intent();
			intent.setClass(this, SettingAbout.class);
			startActivity(intent);
		} else if (key.equals("speech_start")) {
			Intent intent = new Intent();
			intent.setClass(this, OppoStartWay.class);
			startActivity(intent);
		}

		return true;
	}

	@Override
	public Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;
		AlertDialog.Builder builder;
		switch (id) {
		case 1:
			builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.app_icon);
			builder.setTitle(getString(R.string.speech_voice_select));
			// Checked row defaults to 0, the first voice; choosing is handled by
			// VoiceChoiceListener, and the cancel button only closes the dialog.
			int item = preferences.getInt("voice_item_id", 0);
			builder.setSingleChoiceItems(voiceNames, item, new VoiceChoiceListener(this));
			builder.setNegativeButton(getString(R.string.speech_voice_cancel), null);
			dialog = builder.create();
			break;
		}
		return dialog;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up sends a Back down and up pair, so it behaves exactly like pressing Back.
			this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	        this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Returns true to accept the new value, except for a blank name, which shows a toast and
	 * returns false so nothing is stored; unlisted keys are accepted with no side effect.
	 */
	public boolean onPreferenceChange(OppoPreference preference,
			Object newValue) {

		boolean result = false;

		Logger.info("stork OppoSpeechSetting", "onPreferenceChange");
		String key = preference.getKey();
		Logger.debug("stork OppoSpeechSetting", "key: " + key);

		if ("name_edit".equals(key)) {
			String speech_name = (String) newValue;
			Logger.debug("stork OppoSpeechSetting", "speech_name: " + speech_name);
			// trim() means a name of only spaces, such as three spaces, is rejected as well.
			if (speech_name.trim().equals("")) {
				showToast(context.getString(R.string.settings_name_null_error));
				return result;
			}

			preference.setSummary(speech_name);
			AppConfig2.speechName = speech_name;
		} else if ("sound_switch".equals(key)) {
			boolean sound_swich_value = (Boolean) newValue;
			Logger.debug("stork OppoSpeechSetting", "sound_swich_value: " + sound_swich_value);
			AppConfig2.soundSwitch = sound_swich_value;
		} else if ("broadcast_style_list".equals(key)) {

			String broadcast_style_value = (String) newValue;
			Logger.debug("stork OppoSpeechSetting", "broadcast_style_value: " + broadcast_style_value);

			CharSequence entries[] = broadcastStylePreference.getEntries();
			// The online value shows the first entry; every other value, unknown ones included,
			// shows the second.
			if (broadcast_style_value.equals(onlineBroadcastValue)) {
				broadcastStylePreference.setSummary(entries[0]);
			} else {
				broadcastStylePreference.setSummary(entries[1]);
			}
			AppConfig2.broadcastStyle = broadcast_style_value;
		} else if ("desktop_suspender".equals(key)) {

			boolean desktop_suspender_value = (Boolean) newValue;
			Logger.debug("stork OppoSpeechSetting", "desktop_suspender_value: " + desktop_suspender_value);
			AppConfig2.desktopSuspender = desktop_suspender_value;

		} else if ("speech_show_help_info".equals(key)) {
			boolean speech_show_help_info = (Boolean) newValue;
			Logger.debug("stork OppoSpeechSetting", "speech_show_help_info: " + speech_show_help_info);

			AppConfig2.showHelpInfo = speech_show_help_info;

		}

		result = true;
		return result;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Snapshot taken before each change so afterTextChanged can roll back the whole edit.
		originalText = s.toString();

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		Logger.info("stork OppoSpeechSetting", "afterTextChanged");
		Logger.debug("stork OppoSpeechSetting", "s: " + s);
		EditText editText = nameEditPreference.getEditText();

		// only digits, latin letters and CJK ideographs are accepted
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			boolean digital = ((c >= '0') && (c <= '9'));
			boolean abc = (((c >= 'A') && (c <= 'Z'))
					|| ((c >= 'a') && (c <= 'z')));
			boolean chinese = ((c >= 0x4e00) && (c <= 0x9fa5));
			if (digital || abc || chinese) {

			} else {
				Logger.debug("stork OppoSpeechSetting", "set to originalText :" + originalText);
				showToast(context.getString(R.string.settings_name_invalid_error));

				int newCursorDest = originalText.length();
				editText.setText(originalText);
				editText.setSelection(newCursorDest);
				return;
			}
		}
		// Limit counted in chars: "abcdef" reverts, while five CJK ideographs are kept.
		if (s.length() > 5) {
			Logger.debug("stork OppoSpeechSetting", "text over max");
			showToast(context.getString(R.string.settings_name_over_error));
			int newCursorDest = originalText.length();
			editText.setText(originalText);
			editText.setSelection(newCursorDest);
		}
	}

	/**
	 * Needs context, so it works only after onCreate.
	 */
	private void showToast(String message) {
		Logger.info("stork OppoSpeechSetting", "showToast");
		if (toast != null) {
			toast.setText(message);
		} else {
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		}
		toast.show();
	}

}
