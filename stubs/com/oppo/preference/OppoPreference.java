// Stand-in for the OPPO ROM's com.oppo.preference.OppoPreference: a plain Preference whose change
// listener receives the OppoPreference.
package com.oppo.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class OppoPreference extends Preference {

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(OppoPreference preference, Object newValue);
    }

    public OppoPreference(Context context) {
        super(context);
    }

    public OppoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OppoPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPreferenceChangeListener(final OnPreferenceChangeListener listener) {
        super.setOnPreferenceChangeListener(listener == null ? null : new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                return listener.onPreferenceChange((OppoPreference) preference, newValue);
            }
        });
    }
}
