// Stand-in for the OPPO ROM's com.oppo.preference.OppoPreferenceScreen, the screen handed to
// OppoPreferenceActivity.onPreferenceTreeClick; it wraps the platform PreferenceScreen (final).
package com.oppo.preference;

import android.preference.PreferenceScreen;

public class OppoPreferenceScreen {
    private final PreferenceScreen screen;

    public OppoPreferenceScreen(PreferenceScreen screen) {
        this.screen = screen;
    }

    public PreferenceScreen getPreferenceScreen() {
        return screen;
    }
}
