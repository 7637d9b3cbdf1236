/*
 * Drives the settings screens: OppoSpeechSetting, reached from Main's menu; the plain
 * SpeechSetting; and their start-way screens, OppoStartWay and StartWay. Each test clicks
 * preferences and then checks the static AppConfig2 fields, the saved preferences, and the
 * activities, services and broadcasts Robolectric recorded. AppConfig2's fields are static and
 * outlive a test, so a test sets any field it depends on before relying on it. Launching Main
 * again through AppHost is used to check that saved values are read back.
 */
package com.oppo.speechassist.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;

import com.iflytek.business.speech.tts.impl.AisoundEngine;
import com.oppo.preference.OppoTogglePreference;
import com.oppo.speechassist.AppHost;
import com.oppo.speechassist.Main;
import com.oppo.speechassist.R;
import com.oppo.speechassist.SpeechMediaButtonService;
import com.oppo.speechassist.UnlockAwaitingWakeService;
import com.oppo.speechassist.util.AppConfig2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpeechSettingsTest {

    /** Main's menu opens the settings; the voice chosen there is the one the synthesiser speaks in. */
    @Test
    public void voiceChosenFromMainsMenuIsTheOneSpoken() {
        Main main = AppHost.greeted();
        Shadows.shadowOf(main).clickMenuItem(R.id.main_menu_settings);
        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OppoSpeechSetting.class.getName(), open.getComponent().getClassName());
        OppoSpeechSetting setting = Robolectric.buildActivity(OppoSpeechSetting.class, open).setup().get();
        // Clicking the voice preference shows dialog 1, the voice list.
        setting.findPreference("speech_voice_choice").performClick(setting.getPreferenceScreen());
        // Robolectric's showDialog calls only onCreateDialog(int); Android calls onCreateDialog(int, Bundle)
        assertEquals(1, (int) Shadows.shadowOf(setting).getLastShownDialogId());
        AlertDialog dialog = (AlertDialog) setting.onCreateDialog(1, null);
        dialog.show();
        // Picks the third voice; its summary becomes that voice's name.
        Shadows.shadowOf(dialog).clickOnItem(2);
        assertEquals("童声", setting.findPreference("speech_voice_choice").getSummary().toString());

        // Counts the spoken-tag logs first, so only lines logged after the tap are considered.
        int before = ShadowLog.getLogsForTag(AisoundEngine.SPOKEN_TAG).size();
        main.findViewById(R.id.main_btn).performClick();
        assertTrue(AppHost.idleUntil(() -> ShadowLog.getLogsForTag(AisoundEngine.SPOKEN_TAG).size() > before + 1, 40));
        // The first new line carries voice 14 for list item 2, and item 3 is saved below as 54, so
        // voice ids are not list positions.
        assertEquals("voice: 14", ShadowLog.getLogsForTag(AisoundEngine.SPOKEN_TAG).get(before).msg);
    }

    @Test
    public void soundAndHelpInfoSwitchesAreSavedForTheServices() {
        OppoSpeechSetting setting = Robolectric.buildActivity(OppoSpeechSetting.class).setup().get();
        // Both switches flip from their defaults, and each is kept both in AppConfig2 and in the
        // default preferences.
        setting.findPreference("sound_switch").performClick(setting.getPreferenceScreen());
        assertTrue(AppConfig2.soundSwitch);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(setting).getBoolean("sound_switch", false));
        setting.findPreference("speech_show_help_info").performClick(setting.getPreferenceScreen());
        assertFalse(AppConfig2.showHelpInfo);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(setting).getBoolean("speech_show_help_info", true));
    }

    @Test
    public void entriesOpenTheirScreens() {
        OppoSpeechSetting setting = Robolectric.buildActivity(OppoSpeechSetting.class).setup().get();
        // Each pair is a preference key and the activity it should open. getNextStartedActivity
        // takes each intent off the queue, so each check sees the intent from its own click.
        String[][] entries = {{"speech_start", OppoStartWay.class.getName()}, {"speech_about", SettingAbout.class.getName()},
                {"speech_guidance", SettingGuidance.class.getName()},
                {"speech_set_blog_account", SettingBlogAccountSelect.class.getName()}};
        for (String[] entry : entries) {
            setting.findPreference(entry[0]).performClick(setting.getPreferenceScreen());
            assertEquals(entry[1], Shadows.shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The plain screen, when started, leads to the plain start-way screen and keeps the voice too. */
    @Test
    public void plainScreenOpensPlainStartWayAndStoresTheVoice() {
        SpeechSetting setting = Robolectric.buildActivity(SpeechSetting.class).setup().get();
        setting.findPreference("speech_start").performClick(setting.getPreferenceScreen());
        Intent open = Shadows.shadowOf(setting).getNextStartedActivity();
        // The plain screen opens the plain StartWay, not OppoStartWay.
        assertEquals(StartWay.class.getName(), open.getComponent().getClassName());
        setting.findPreference("speech_voice_choice").performClick(setting.getPreferenceScreen());
        AlertDialog dialog = (AlertDialog) setting.onCreateDialog(1, null);
        dialog.show();
        Shadows.shadowOf(dialog).clickOnItem(3);
        // The plain screen saves the voice id as voice_id in the "com.oppo.speechassist"
        // preferences, not in the default ones.
        assertEquals(54, setting.getSharedPreferences("com.oppo.speechassist", Context.MODE_PRIVATE).getInt("voice_id", 0));

        StartWay way = Robolectric.buildActivity(StartWay.class, open).setup().get();
        ((CheckBoxPreference) way.findPreference("speech_enable_homekey")).performClick(way.getPreferenceScreen());
        assertTrue(AppConfig2.homeKeyEnabled);
        assertEquals("android.intent.action.HOME_DOUBLE_ENABLE", lastBroadcast());
    }

    @Test
    public void assistantNameIsCheckedAsTypedSavedAndReadByMain() {
        SpeechSetting setting = Robolectric.buildActivity(SpeechSetting.class).setup().get();
        EditTextPreference name = (EditTextPreference) setting.findPreference("name_edit");
        name.performClick(setting.getPreferenceScreen());
        EditText edit = name.getEditText();
        edit.setText("小欧");
        // A trailing space is rejected as it is typed: the text reverts to "小欧" and the
        // invalid-name toast is shown.
        edit.append(" ");
        assertEquals("小欧", edit.getText().toString());
        assertEquals(setting.getString(R.string.settings_name_invalid_error), ShadowToast.getTextOfLatestToast());
        // Six characters are too many: the text reverts and the too-long toast is shown.
        edit.setText("abcdef");
        assertEquals("小欧", edit.getText().toString());
        assertEquals(setting.getString(R.string.settings_name_over_error), ShadowToast.getTextOfLatestToast());
        // An empty name is refused when the preference changes.
        assertFalse(setting.onPreferenceChange(name, ""));
        assertEquals(setting.getString(R.string.settings_name_null_error), ShadowToast.getTextOfLatestToast());

        ((AlertDialog) name.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("小欧", AppConfig2.speechName);
        assertEquals("小欧", name.getSummary().toString());
        AppConfig2.speechName = null;
        AppHost.launch();
        assertEquals("小欧", AppConfig2.speechName);
    }

    @Test
    public void speechUnlockStartsAndStopsTheAwaitingService() {
        OppoStartWay way = Robolectric.buildActivity(OppoStartWay.class).setup().get();
        OppoTogglePreference unlock = (OppoTogglePreference) way.findPreference("speech_unlock");
        // The first click starts the awaiting service with extra action0 set to 1; the second
        // click stops it and clears the flag.
        unlock.performClick(way.getPreferenceScreen());
        Intent started = Shadows.shadowOf(way).getNextStartedService();
        assertEquals(UnlockAwaitingWakeService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("action0", 0));
        unlock.performClick(way.getPreferenceScreen());
        assertEquals(UnlockAwaitingWakeService.class.getName(), Shadows.shadowOf(way).getNextStoppedService().getComponent().getClassName());
        assertFalse(AppConfig2.speechUnlock);
    }

    @Test
    public void arouseAndHomeKeyTogglesReachMainAndTheButtonService() {
        OppoStartWay way = Robolectric.buildActivity(OppoStartWay.class).setup().get();
        way.findPreference("speech_arouse").performClick(way.getPreferenceScreen());
        assertTrue(AppConfig2.speechArouse);
        OppoTogglePreference home = (OppoTogglePreference) way.findPreference("speech_enable_homekey");
        home.performClick(way.getPreferenceScreen());
        assertEquals("android.intent.action.HOME_DOUBLE_ENABLE", lastBroadcast());
        // The button service tells the ROM again, from the saved switch, whenever it starts.
        Robolectric.buildService(SpeechMediaButtonService.class).create().destroy();
        assertEquals("android.intent.action.HOME_DOUBLE_ENABLE", lastBroadcast());
        home.performClick(way.getPreferenceScreen());
        assertEquals("android.intent.action.HOME_DOUBLE_DISABLE", lastBroadcast());
        Robolectric.buildService(SpeechMediaButtonService.class).create().destroy();
        assertEquals("android.intent.action.HOME_DOUBLE_DISABLE", lastBroadcast());
        assertFalse(AppConfig2.homeKeyEnabled);

        // Wake-on-exit: Main, started again, lets the engine await its wake word after a session.
        AppConfig2.speechArouse = false;
        AppHost.launch();
        assertTrue(AppConfig2.serviceEnabled);
        assertTrue(AppConfig2.stopOnExit);
    }

    /**
     * Returns the action of the most recent broadcast. It throws IndexOutOfBoundsException if none
     * has been sent.
     */
    private static String lastBroadcast() {
        java.util.List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1).getAction();
    }
}
