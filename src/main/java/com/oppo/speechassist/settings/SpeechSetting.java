/*
 * Main settings screen built from R.xml.settings. onCreate loads the voice names and opens the
 * private preferences file com.oppo.speechassist. It then attaches this activity as change
 * listener to several preferences and as text watcher to the name field, and shows the current
 * voice. Tapping an entry opens another screen, runs an update check or shows the voice dialog,
 * while value changes are copied into static AppConfig2 fields. The name field is held to at most
 * five letters, digits or common CJK ideographs by rolling each bad edit back to the text saved
 * just before it.
 */
package com.oppo.speechassist.settings;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.oppo.speechassist.R;
import com.oppo.speechassist.UpdateManager;
import com.oppo.speechassist.util.AppConfig2;
import com.oppo.speechassist.util.Logger;

public class SpeechSetting extends PreferenceActivity implements Preference.OnPreferenceChangeListener, TextWatcher {

	/**
	 * Dialog id shared by showDialog(1) in onPreferenceTreeClick and by onCreateDialog; the
	 * literal 1 there must stay equal to it.
	 */
	private final int DIALOG_SET_VOICE = 1;
	/**
	 * Loaded in onCreate from R.array.voice_tag; because it is static, it holds the last array
	 * loaded. initSettings reads indexes 0 to 3.
	 */
	public static String[] voiceNames;
	public static String broadcastOnlineKey = "broadcast_online";
	public static String broadcastOfflineKey = "broadcast_offline";

	Preference voicePreference;
	SharedPreferences preferences;

	private Context context;
	private Toast toast;

	/**
	 * Text of the name field just before the latest edit, restored when that edit fails a check.
	 */
	private String originalText;
	private EditTextPreference nameEditPreference;
	private ListPreference broadcastStylePreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.info("stork SpeechSetting", "SpeechSetting onCreate");
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		
		final ActionBar actionBar = getActionBar();
		if(actionBar != null){
			actionBar.setDisplayOptions(actionBar.getDisplayOptions()^ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
		}

		// Must be loaded before initSettings, which indexes it.
		voiceNames = this.getResources().getStringArray(R.array.voice_tag);

		preferences = this.getSharedPreferences("com.oppo.speechassist", Context.MODE_PRIVATE);

		context = this;

		voicePreference = findPreference("speech_voice_choice");
		voicePreference.setOnPreferenceChangeListener(this);

		CheckBoxPreference sysp = (CheckBoxPreference) findPreference("sound_switch");
		sysp.setOnPreferenceChangeListener(this);
		findPreference("speech_show_help_info").setOnPreferenceChangeListener(this);
		nameEditPreference = (EditTextPreference) findPreference("name_edit");
		nameEditPreference.setOnPreferenceChangeListener(this);
		// This activity also watches the name field's text, so every keystroke goes through
		// afterTextChanged.
		nameEditPreference.getEditText().addTextChangedListener(this);

		initSettings();
	}

	private void initSettings() {
		Logger.info("stork SpeechSetting", "initSettings");
		// Maps the stored voice id to its name: ids 9, 15, 14 and 54 give entries 0 to 3. Any
		// other id leaves the summary unchanged.
		switch (AppConfig2.voiceId) {
		case 9:
			voicePreference.setSummary(voiceNames[0]);
			break;
		case 15:
			voicePreference.setSummary(voiceNames[1]);
			break;
		case 14:
			voicePreference.setSummary(voiceNames[2]);
			break;
		case 54:
			voicePreference.setSummary(voiceNames[3]);
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
	        case android.R.id.home:{
	        	// A synthetic BACK press, down then up, makes the home arrow act like the back
	        	// key.
	        	KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
				dispatchKeyEvent(keyEvent);
				KeyEvent keyEvent2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
				dispatchKeyEvent(keyEvent2);
				break;
			}
	        default:{
	            result = super.onOptionsItemSelected(item);
	            break;
			}
		}
		return result;
	}
	
	@Override
	protected void onPause() {
		Logger.debug("stork SpeechSetting", "settings onPause");
		super.onPause();
		if (AppConfig2.desktopSuspender) {
		}
	}

	@Override
	protected void onStop() {
		Logger.debug("stork SpeechSetting", "settings onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Logger.debug("stork SpeechSetting", "settings onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		Logger.info("stork SpeechSetting", "onPreferenceTreeClick");

		String key = preference.getKey();
		Logger.debug("stork SpeechSetting", "key: " + key);

		// Every clicked preference is expected to have a key, since key.equals is called on it.
		if (key.equals("name_edit")) {
			EditText nameEditText = nameEditPreference.getEditText();
			// Puts the cursor after the current text when the name dialog opens.
			nameEditText.setSelection(nameEditText.length());

		} else if (key.equals("speech_guidance")) {
			Intent gi = new Intent();
			gi.setClass(SpeechSetting.this, SettingGuidance.class);
			this.startActivity(gi);
		} else if (key.equals("speech_voice_choice")) { // 选择说话人
			this.showDialog(1);
		} else if (key.equals("speech_set_blog_account")) {// 设置微博账号
			Intent ai = new Intent();
			ai.setClass(SpeechSetting.this, SettingBlogAccountSelect.class);
			this.startActivity(ai);
		} else if (key.equals("speech_check_update")) { // 检测更新
			UpdateManager.checkUpdate(SpeechSetting.this, 1);
		} else if (key.equals("speech_about")) { // 关于
			Intent ai = new Intent();
			ai.setClass(SpeechSetting.this, SettingAbout.class);
			this.startActivity(ai);
		} else if (key.equals("speech_start")) { // 启动方式
			Intent ai = new Intent();
			ai.setClass(SpeechSetting.this, StartWay.class);
			this.startActivity(ai);
		}

		// Returning true marks every click as handled, including keys that have no branch here.
		return true;
	}

	/**
	 * 在系统需要获取一个Dialog的时候这个回调函数就会被用到。它将传入唯一的ID，
	 * 这个ID与你使用showDialog(int)制定的ID是一样的。
	 */
	@Override
	public Dialog onCreateDialog(int id, Bundle args) {
		switch (id) {
		case DIALOG_SET_VOICE: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this); // 新建个builder实例
			builder.setIcon(R.drawable.app_icon); // 设置 Dialog的 icon
			builder.setTitle(getString(R.string.speech_voice_select)); // 设置 Dialog对话框的标题
			// The stored index becomes the checked row and defaults to the first voice when none
			// is saved.
			int voiceItemId = preferences.getInt("voice_item_id", 0);
			builder.setSingleChoiceItems(voiceNames, voiceItemId, new VoiceSelectClickListener(this));
			// The cancel button still dismisses the dialog even though its listener is null.
			builder.setNegativeButton(this.getString(R.string.speech_voice_cancel), null);
			AlertDialog ad = builder.create();

			return ad;
		}
		}

		// Any other id yields no dialog.
		return null;
	}

	/**
	 * 保存输入框中的原始文字
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		originalText = s.toString();
	}

	/**
	 * 这个是系统回调函数，是正在输入过程中回调
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * 这个是系统回调函数，是输入完毕之后回调
	 */
	@Override
	public void afterTextChanged(Editable s) {
		Logger.info("stork SpeechSetting", "afterTextChanged");
		Logger.debug("stork SpeechSetting", "s: " + s);
		EditText nameEditText = nameEditPreference.getEditText();

		for (int i = 0; i < s.length(); i++) {
			char w = s.charAt(i);

			boolean passed = false;

			if (w >= '0' && w <= '9') {
				passed = true;
			} else if ((w >= 'A' && w <= 'Z') || (w >= 'a' && w <= 'z')) {
				passed = true;
			} else if (w >= '\u4E00' && w <= '\u9FA5') { // ChineseCharacter
				passed = true;
			}

			if (!passed) {// Character not passed
				Logger.debug("stork SpeechSetting", "set to originalText :" + originalText);
				String str = context
						.getString(R.string.settings_name_invalid_error);
				showToast(str);
				// Restoring originalText undoes only the latest edit and puts the cursor at its
				// end. setText runs the watcher again, and the restored text passes if it passed
				// before.
				int len = originalText.length();
				nameEditText.setText(originalText);
				nameEditText.setSelection(len);
				return; // When there is a failing word, it will not execute
						// later verification
			}
		}

		// Reached only when every character passed. With originalText abcde, typing f gives six
		// characters, so the field goes back to abcde.
		if (s.length() > 5) {
			Logger.debug("stork SpeechSetting", "text over max");
			String str = context.getString(R.string.settings_name_over_error);
			showToast(str);
			int len = originalText.length();
			nameEditText.setText(originalText);
			nameEditText.setSelection(len);
		}
	}

	private void showToast(String text) {
		Logger.info("stork SpeechSetting", "showToast");

		// One Toast is reused, so a new message replaces the text on screen instead of queuing
		// another toast.
		if (toast != null)
			toast.setText(text);
		else
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);

		toast.show();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		Logger.info("stork SpeechSetting", "onPreferenceChange");
		// Stays false only for the blank-name return; every other path returns true and lets the
		// new value be stored.
		boolean result = false;

		String key = preference.getKey();
		Logger.debug("stork SpeechSetting", "key: " + key);

		if ("name_edit".equals(key)) {
			String speech_name = (String) newValue;
			Logger.debug("stork SpeechSetting", "speech_name: " + speech_name);
			// A name made only of whitespace is refused, and returning false keeps the old saved
			// value.
			if (speech_name.trim().equals("")) {
				showToast(context.getString(R.string.settings_name_null_error));
				return result;
			}
			preference.setSummary(speech_name);
			AppConfig2.speechName = speech_name;
		} else if ("sound_switch".equals(key)) {
			// The casts here assume the value types these preferences send: Boolean for checkboxes
			// and String for edit and list entries.
			boolean sound_swich_value = (Boolean) newValue;
			Logger.debug("stork SpeechSetting", "sound_swich_value: " + sound_swich_value);
			AppConfig2.soundSwitch = sound_swich_value;
		} else if ("broadcast_style_list".equals(key)) {
			String broadcast_style_value = (String) newValue;
			Logger.debug("stork SpeechSetting", "broadcast_style_value: " + broadcast_style_value);

			CharSequence[] entries = broadcastStylePreference.getEntries();
			if (broadcast_style_value.equals(broadcastOnlineKey)) {
				broadcastStylePreference.setSummary(entries[0]);
			} else {
				broadcastStylePreference.setSummary(entries[1]);
			}
			AppConfig2.broadcastStyle = broadcast_style_value;
		} else if ("desktop_suspender".equals(key)) {
			boolean desktop_suspender_value = (Boolean) newValue;
			Logger.debug("stork SpeechSetting", "desktop_suspender_value: " + desktop_suspender_value);
			AppConfig2.desktopSuspender = desktop_suspender_value;
		} else if ("speech_show_help_info".equals(key)) {
			boolean show_help_info = (Boolean) newValue;
			Logger.debug("stork SpeechSetting", "speech_show_help_info: " + show_help_info);
			AppConfig2.showHelpInfo = show_help_info;
		}
		return true;
	}

}
