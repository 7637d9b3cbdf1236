// Stand-in for the OPPO ROM's com.oppo.preference.OppoTogglePreference: an on/off switch that
// asks its change listener with a Boolean and saves the value under its key in the default
// SharedPreferences, where the app's services read it.
package com.oppo.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class OppoTogglePreference extends OppoPreference {
    private boolean checked;

    public OppoTogglePreference(Context context) {
        super(context);
    }

    public OppoTogglePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OppoTogglePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean value) {
        if (checked != value) {
            checked = value;
            persistBoolean(value);
            notifyChanged();
        }
    }

    @Override
    protected void onClick() {
        boolean newValue = !checked;
        if (callChangeListener(Boolean.valueOf(newValue))) {
            setChecked(newValue);
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return Boolean.valueOf(a.getBoolean(index, false));
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        boolean def = defaultValue instanceof Boolean && ((Boolean) defaultValue).booleanValue();
        checked = restoreValue ? getPersistedBoolean(checked) : def;
        if (!restoreValue) {
            persistBoolean(checked);
        }
    }
}
