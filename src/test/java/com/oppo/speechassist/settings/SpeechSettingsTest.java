package com.oppo.speechassist.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.iflytek.business.speech.tts.impl.AisoundEngine;
import com.oppo.preference.OppoTogglePreference;
import com.oppo.speechassist.AppHost;
import com.oppo.speechassist.Main;
import com.oppo.speechassist.R;
import com.oppo.speechassist.UnlockAwaitingWakeService;
import com.oppo.speechassist.util.AppConfig2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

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
        setting.findPreference("speech_voice_choice").performClick(setting.getPreferenceScreen());
        // Robolectric's showDialog calls only onCreateDialog(int); Android calls onCreateDialog(int, Bundle)
        assertEquals(1, (int) Shadows.shadowOf(setting).getLastShownDialogId());
        AlertDialog dialog = (AlertDialog) setting.onCreateDialog(1, null);
        dialog.show();
        Shadows.shadowOf(dialog).clickOnItem(2);
        assertEquals("童声", setting.findPreference("speech_voice_choice").getSummary().toString());

        int before = ShadowLog.getLogsForTag(AisoundEngine.SPOKEN_TAG).size();
        main.findViewById(R.id.main_btn).performClick();
        assertTrue(AppHost.idleUntil(() -> ShadowLog.getLogsForTag(AisoundEngine.SPOKEN_TAG).size() > before + 1, 40));
        assertEquals("voice: 14", ShadowLog.getLogsForTag(AisoundEngine.SPOKEN_TAG).get(before).msg);
    }

    @Test
    public void soundSwitchIsSavedForTheServices() {
        OppoSpeechSetting setting = Robolectric.buildActivity(OppoSpeechSetting.class).setup().get();
        OppoTogglePreference sound = (OppoTogglePreference) setting.findPreference("sound_switch");
        sound.performClick(setting.getPreferenceScreen());
        assertTrue(AppConfig2.soundSwitch);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(setting).getBoolean("sound_switch", false));
    }

    @Test
    public void entriesOpenTheirScreens() {
        OppoSpeechSetting setting = Robolectric.buildActivity(OppoSpeechSetting.class).setup().get();
        setting.findPreference("speech_start").performClick(setting.getPreferenceScreen());
        assertEquals(OppoStartWay.class.getName(), Shadows.shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findPreference("speech_about").performClick(setting.getPreferenceScreen());
        assertEquals(SettingAbout.class.getName(), Shadows.shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void speechUnlockStartsAndStopsTheAwaitingService() {
        OppoStartWay way = Robolectric.buildActivity(OppoStartWay.class).setup().get();
        OppoTogglePreference unlock = (OppoTogglePreference) way.findPreference("speech_unlock");
        unlock.performClick(way.getPreferenceScreen());
        Intent started = Shadows.shadowOf(way).getNextStartedService();
        assertEquals(UnlockAwaitingWakeService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("action0", 0));
        unlock.performClick(way.getPreferenceScreen());
        assertEquals(UnlockAwaitingWakeService.class.getName(), Shadows.shadowOf(way).getNextStoppedService().getComponent().getClassName());
        assertFalse(AppConfig2.speechUnlock);
    }

    @Test
    public void homeKeyToggleBroadcastsTheRomAction() {
        StartWay way = Robolectric.buildActivity(StartWay.class).setup().get();
        CheckBoxPreference home = (CheckBoxPreference) way.findPreference("speech_enable_homekey");
        home.performClick(way.getPreferenceScreen());
        assertEquals("android.intent.action.HOME_DOUBLE_ENABLE",
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(AppConfig2.homeKeyEnabled);
    }
}
