/*
 * Click handler for the settings card's Wi-Fi button that opens the system Wi-Fi settings screen
 * from the stored context.
 */
package com.oppo.speechassist.card;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class WifiSettingsClickListener implements View.OnClickListener {
    final SettingsCardFactory outer;
    final Context context;

    WifiSettingsClickListener(SettingsCardFactory settingsCardFactory, Context context) {
        outer = settingsCardFactory;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The context may not be an Activity, and starting an activity from such a context without
        // the new-task flag throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_WIFI_SETTINGS);
        context.startActivity(intent);
    }
}
