/*
 * Dialog click handler that turns the chosen row into a voice id, saves the id and the row in
 * preferences and updates the voice summary.
 */
package com.oppo.speechassist.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.oppo.speechassist.util.AppConfig2;

final class VoiceChoiceListener implements DialogInterface.OnClickListener {
	
	
	VoiceChoiceListener(OppoSpeechSetting s) {
		setting = s;
	}

	final OppoSpeechSetting setting;


	// 这里item是根据选择的ID选择对应的操作
	@Override
	public final void onClick(DialogInterface dialog, int item) {

		// Rows 0 to 3 map to ids 9, 15, 14 and 54; any other row keeps the previous id.
		switch (item) {
		case 0: {
			AppConfig2.voiceId = 9;
			break;
		}
		case 1: {
			AppConfig2.voiceId = 15;
			break;
		}
		case 2: {
			AppConfig2.voiceId = 14;
			break;
		}
		case 3: {
			AppConfig2.voiceId = 54;
			break;
		}
		}

		SharedPreferences.Editor editor = setting.preferences.edit();
		editor.putInt("voice_id", AppConfig2.voiceId);
		editor.putInt("voice_item_id", item);
		// commit writes synchronously, so the values are saved before the summary and the dialog
		// are updated.
		editor.commit();

		setting.voicePreference.setSummary(OppoSpeechSetting.voiceNames[item]);
		setting.removeDialog(1);

	}
}
