/*
 * Settings screen for the speech assistant. It inflates its preferences from an XML resource,
 * listens to the toggles, and copies each handled change into a static field of AppConfig2, where
 * other code reads the current value. The name field is checked on every keystroke by a
 * TextWatcher that rolls back bad input, and each error message goes through one reused Toast.
 * SuspendedWizardService is stopped when the screen is created, and onPause starts it again if the
 * desktop suspender setting is on. The home-key toggle also broadcasts an enable or disable
 * action.
 */
package com.oppo.speechassist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.oppo.preference.OppoPreference;
import com.oppo.preference.OppoPreferenceActivity;
import com.oppo.preference.OppoPreferenceScreen;
import com.oppo.preference.OppoTogglePreference;
import com.oppo.speechassist.util.Logger;
import com.oppo.speechassist.util.AppConfig2;

public class OppoSpeechSetting extends OppoPreferenceActivity implements TextWatcher, OppoPreference.OnPreferenceChangeListener {
    /**
     * Each key must match a preference in R.xml.opposettings of the type it is cast to in
     * onCreate. SPEECH_ENABLE_HOMEKEY is also the string SpeechMediaButtonService reads from the
     * default shared preferences, so the two must stay in step.
     */
    private static final String NAME_EDIT = "name_edit";
    private static final String SOUND_SWITCH = "sound_switch";
    private static final String SPEECH_AROUSE = "speech_arouse";
    private static final String SPEECH_ENABLE_HOMEKEY = "speech_enable_homekey";
    private static final String SPEECH_SHOW_HELP_INFO = "speech_show_help_info";
    private static final String BROADCAST_STYLE_LIST = "broadcast_style_list";
    private static final String DESKTOP_SUSPENDER = "desktop_suspender";

    /**
     * A click on the preference with this key opens SettingGuidance in onPreferenceTreeClick. No
     * change listener is attached to it.
     */
    private static final String SPEECH_GUIDANCE = "speech_guidance";

    /**
     * List value that picks the first list entry as the summary in onPreferenceChange; any other
     * value picks the second entry.
     */
    public static String broadcastStyleOnline = "broadcast_online";
    public static String broadcastStyleOffline = "broadcast_offline";

    private OppoTogglePreference soundSwitchPreference;
    private ListPreference broadcastStylePreference;
    private EditTextPreference nameEditPreference;
    private OppoTogglePreference speechArousePreference;
    private OppoTogglePreference homeKeyPreference;

    /**
     * Points to this activity and is set in onCreate. showToast and the error strings read it, so
     * it must be set before any listener can fire.
     */
    private Context context;
    /**
     * Name text as it was just before the current edit. beforeTextChanged captures it, and
     * afterTextChanged writes it back when it rejects the edit.
     */
    private String originalText;
    /**
     * Created by the first showToast call and reused after that.
     */
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info("jdoe OppoSpeechSetting", "SpeechSetting onCreate");
        super.onCreate(savedInstanceState);
        // The preferences must be inflated before findPreference runs. Each lookup below needs its
        // key in this XML with the type it is cast to, or the cast fails.
        addPreferencesFromResource(R.xml.opposettings);
        context = this;

        soundSwitchPreference = (OppoTogglePreference) findPreference(SOUND_SWITCH);
        soundSwitchPreference.setOnPreferenceChangeListener(this);
        speechArousePreference = (OppoTogglePreference) findPreference(SPEECH_AROUSE);
        speechArousePreference.setOnPreferenceChangeListener(this);
        homeKeyPreference = (OppoTogglePreference) findPreference(SPEECH_ENABLE_HOMEKEY);
        homeKeyPreference.setOnPreferenceChangeListener(this);
        nameEditPreference = (EditTextPreference) findPreference(NAME_EDIT);
        // The name field gets a TextWatcher rather than a change listener, so each keystroke is
        // checked in afterTextChanged and not only the final value.
        nameEditPreference.getEditText().addTextChangedListener(this);
        ((OppoTogglePreference) findPreference(DESKTOP_SUSPENDER)).setOnPreferenceChangeListener(this);
        ((OppoTogglePreference) findPreference(SPEECH_SHOW_HELP_INFO)).setOnPreferenceChangeListener(this);

       // Stops the suspender service while this screen is open. onPause starts it again when the
       // setting is on.
       initSettings();
    }

    private void initSettings() {
        Logger.info("jdoe OppoSpeechSetting", "initSettings");
        // The stop intent carries an extra set to false. onPreferenceChange builds the same intent
        // when the suspender is switched off.
        Intent stopService = new Intent(this, SuspendedWizardService.class);
        stopService.putExtra("service_param_destroy_engine", false);
        stopService(stopService);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        originalText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.info("jdoe OppoSpeechSetting", "afterTextChanged");
        Logger.debug("jdoe OppoSpeechSetting", "s: "+s);
        EditText editText= nameEditPreference.getEditText();
        // Each character must be an ASCII digit, an ASCII letter, or in the CJK Unified Ideographs
        // range 0x4E00 to 0x9FA5. The first other character, such as the space in "ab c", restores
        // the pre-edit text, moves the cursor to its end and returns before the length check.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            boolean flag = ((c >= '0') && (c <= '9')) || ((c >= 'A') && (c <= 'Z')) || ((c >= 'a') && (c <= 'z'))
                    || ((c >= 0x4e00) && (c <= 0x9fa5));
            if (!flag) {
                Logger.debug("jdoe OppoSpeechSetting", "set to originalText :" + originalText);
                showToast(context.getString(R.string.settings_name_invalid_error));
                int length = originalText.length();
                editText.setText(originalText);
                editText.setSelection(length);
                return;
            }
        }
        // More than five characters is rejected the same way. Typing a sixth letter into "abcde"
        // gives length 6, so the field goes back to "abcde" with the cursor at 5.
        if (s.length() > 5) {
            Logger.debug("jdoe OppoSpeechSetting", "text over max");
            showToast(context.getString(R.string.settings_name_over_error));
            int length = originalText.length();
            editText.setText(originalText);
            editText.setSelection(length);
        }
    }

    @Override
    protected void onDestroy() {
        Logger.debug("jdoe OppoSpeechSetting", "settings onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.debug("jdoe OppoSpeechSetting", "settings onPause");
        super.onPause();

        // start the desk suspender
        if (AppConfig2.desktopSuspender) {
            // Restarts the service that initSettings stopped, but only when the suspender setting
            // is on. Otherwise it stays stopped after the screen is left.
            this.startService(new Intent(this, SuspendedWizardService.class));
        }
    }

    @Override
    public boolean onPreferenceChange(OppoPreference preference, Object newValue) {
        Logger.info("jdoe OppoSpeechSetting", "onPreferenceChange");
        // Dispatches on the preference key. A key not matched below falls through, and the change
        // is accepted with nothing stored.
        String key = preference.getKey();
        Logger.debug("jdoe OppoSpeechSetting", "key: "+key);

        if (NAME_EDIT.equals(key)) {
            String speech_name = (String) newValue;
            Logger.debug("jdoe OppoSpeechSetting", "speech_name: "+speech_name);
            // A blank or whitespace-only name shows an error and returns false, which refuses the
            // change. A valid name becomes the summary and AppConfig2.speechName.
            if (speech_name.trim().equals("")) {
                showToast(context.getString(R.string.settings_name_null_error));
                return false;
            } else {
                preference.setSummary(speech_name);
                AppConfig2.speechName = speech_name;
            }
        } else if (SOUND_SWITCH.equals(key)) {
            // Toggle values arrive as Boolean objects and are unboxed into the matching AppConfig2
            // field.
            boolean sound_swich_value = (Boolean) newValue;
            Logger.debug("jdoe OppoSpeechSetting", "sound_swich_value: "+sound_swich_value);
            AppConfig2.soundSwitch = sound_swich_value;
        } else if (BROADCAST_STYLE_LIST.equals(key)) {
            String broadcast_style_value = (String) newValue;
            Logger.debug("jdoe OppoSpeechSetting", "broadcast_style_value: "+broadcast_style_value);
            CharSequence[] entries = broadcastStylePreference.getEntries();
            if (broadcast_style_value.equals(broadcastStyleOnline)) {
                broadcastStylePreference.setSummary(entries[0]);
            } else {
                broadcastStylePreference.setSummary(entries[1]);
            }
            AppConfig2.broadcastStyle = broadcast_style_value;
        } else if (DESKTOP_SUSPENDER.equals(key)) {
            boolean desktop_suspender_value = (Boolean) newValue;
            Logger.debug("jdoe OppoSpeechSetting", "desktop_suspender_value: "+desktop_suspender_value);
            AppConfig2.desktopSuspender = desktop_suspender_value;
            // Turning the suspender off stops the service at once. Turning it on starts nothing
            // here; the service starts at the next onPause.
            if (!desktop_suspender_value) {
                Intent stopService = new Intent(this, SuspendedWizardService.class);
                stopService.putExtra("service_param_destroy_engine", false);
                stopService(stopService);
            }
        } else if (SPEECH_AROUSE.equals(key)) {
            boolean speech_arouse_value = (Boolean) newValue;
            Logger.debug("jdoe OppoSpeechSetting", "speech_arouse_value: "+speech_arouse_value);
            AppConfig2.speechArouse = speech_arouse_value;
        } else if (SPEECH_ENABLE_HOMEKEY.equals(key)) {
            boolean speech_enable_homekey_value = (Boolean) newValue;
            Logger.debug("jdoe OppoSpeechSetting", "speech_enable_homekey_value: "+speech_enable_homekey_value);
            AppConfig2.homeKeyEnabled = speech_enable_homekey_value;

            // Announces the new state with one of two broadcast actions. SpeechMediaButtonService
            // sends the same pair, based on the saved value, when it registers its receivers.
            if (speech_enable_homekey_value) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.HOME_DOUBLE_ENABLE");
                sendBroadcast(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.HOME_DOUBLE_DISABLE");
                sendBroadcast(intent);
            }
        } else if (SPEECH_SHOW_HELP_INFO.equals(key)) {
            boolean speech_show_help_info = (Boolean) newValue;
            Logger.debug("jdoe OppoSpeechSetting", "speech_show_help_info: "+speech_show_help_info);
            AppConfig2.showHelpInfo = speech_show_help_info;
        }

        // Every path except a blank name returns true and accepts the change.
        return true;
    }

    private void showToast(String content) {
        Logger.info("jdoe OppoSpeechSetting", "showToast");
        // One Toast is reused: a second message while the first is showing replaces its text
        // instead of creating another toast.
        if (toast != null) {
            toast.setText(content);
        } else {
            toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public boolean onPreferenceTreeClick(OppoPreferenceScreen preferenceScreen, OppoPreference preference) {
        Logger.info("jdoe OppoSpeechSetting", "onPreferenceTreeClick");
        String key = preference.getKey();
        Logger.debug("jdoe OppoSpeechSetting", "key: "+key);
        // A click on the name preference puts the cursor of its EditText after the current text.
        if (key.equals(NAME_EDIT)) {
            EditText editText = nameEditPreference.getEditText();
            editText.setSelection(editText.length());
        } else if (key.equals(SPEECH_GUIDANCE))
        { // help page
            Intent intent = new Intent();
            intent.setClass(this, SettingGuidance.class);
            startActivity(intent);
        }
        // Returns true for every key, including keys not handled above.
        return true;
    }

    @Override
    protected void onStop() {
        Logger.debug("jdoe OppoSpeechSetting", "settings onStop");
        super.onStop();
    }
}
