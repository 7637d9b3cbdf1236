/*
 * Applies the voice picked in the voice list dialog. The clicked index maps to a voice id in
 * AppConfig2, both are saved to the settings preferences, the preference summary is updated and
 * dialog 1 is removed.
 */
package com.oppo.speechassist.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.oppo.speechassist.util.AppConfig2;

final class VoiceSelectClickListener implements DialogInterface.OnClickListener {
    final SpeechSetting setting;

    VoiceSelectClickListener(SpeechSetting speechsetting) {
        setting = speechsetting;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // Indexes 0 to 3 map to ids 9, 15, 14 and 54; any other index leaves voiceId as it was,
        // but that index is still stored as voice_item_id.
        switch (i) {
        default:
            break;

        case 0:
            AppConfig2.voiceId = 9;
            break;

        case 1:
            AppConfig2.voiceId = 15;
            break;

        case 2:
            AppConfig2.voiceId = 14;
            break;

        case 3:
            AppConfig2.voiceId = 54;
            break;
        }
        SharedPreferences.Editor editor = setting.preferences.edit();
        editor.putInt("voice_id", AppConfig2.voiceId);
        // For example, i = 2 stores voice_id 14 and voice_item_id 2, and the summary becomes
        // voiceNames[2]; commit() writes synchronously before returning.
        editor.putInt("voice_item_id", i);
        editor.commit();
        setting.voicePreference.setSummary(SpeechSetting.voiceNames[i]);
        setting.removeDialog(1);
    }
}
