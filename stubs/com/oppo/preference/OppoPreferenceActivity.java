// Stand-in for the OPPO ROM's com.oppo.preference.OppoPreferenceActivity: a PreferenceActivity
// whose screens hold OppoPreference items and whose subclasses get clicks through
// onPreferenceTreeClick(OppoPreferenceScreen, OppoPreference).
package com.oppo.preference;

import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

public class OppoPreferenceActivity extends PreferenceActivity {

    @Override
    public OppoPreference findPreference(CharSequence key) {
        return (OppoPreference) super.findPreference(key);
    }

    /** Hook for subclasses; a click is handled when it returns true. */
    public boolean onPreferenceTreeClick(OppoPreferenceScreen screen, OppoPreference preference) {
        return false;
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
        if (preference instanceof OppoPreference
                && onPreferenceTreeClick(new OppoPreferenceScreen(screen), (OppoPreference) preference)) {
            return true;
        }
        return super.onPreferenceTreeClick(screen, preference);
    }
}
