/*
 * View creator for the settings-result card, built the same way for every view id from four
 * session attributes. They give the done text, an optional device name, whether to show a button,
 * and which settings screen that button opens. The button gets the Bluetooth or Wi-Fi click
 * listener; when it is hidden, the layout's bottom padding is removed. Every result is named
 * "SettingsViewName".
 */
package com.oppo.speechassist.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.session.Session;

public final class SettingsCardFactory implements ViewCreator {

    @Override
    public ViewCreatorResult createView(int paramInt, Session paramSession,
            Context paramContext) {
        // ButtonState must be set, because unboxing a null Boolean in the check below throws
        // NullPointerException.
        Boolean buttonState = (Boolean) paramSession
                .getAttribute("ButtonState");
        String doneStr = (String) paramSession.getAttribute("DoneStr");
        String equipNameStr = (String) paramSession.getAttribute("EquipNameStr");
        String buttonStr = (String) paramSession.getAttribute("ButtonStr");
        View mSettingsViewContainer = LayoutInflater.from(paramContext).inflate(
                R.layout.settings_layout, null);
        TextView doneStrView = (TextView) mSettingsViewContainer.findViewById(R.id.settings_done_str);
        doneStrView.setText(doneStr);
        // With no device name, the equipment line is hidden rather than left empty.
        if (equipNameStr != null) {
            TextView equipment = (TextView) mSettingsViewContainer.findViewById(R.id.settings_equipment);
            equipment.setText(equipNameStr);
        } else {
            TextView equipment = (TextView) mSettingsViewContainer.findViewById(R.id.settings_equipment);
            equipment.setVisibility(View.GONE);
        }
        if (buttonState) {
            ImageButton settingsButton = (ImageButton) mSettingsViewContainer.findViewById(R.id.settings_button);
            // ButtonStr must be non-null when the button is shown. It is matched against the
            // localized Bluetooth and Wi-Fi type strings, and any other value leaves the button as
            // inflated, with no listener set here.
            if (buttonStr.equals(paramContext.getString(R.string.text_settings_type_bluetooth))) {
                settingsButton.setImageDrawable(paramContext.getResources().getDrawable(R.drawable.settings_bt));
                settingsButton.setOnClickListener(new BluetoothSettingsClickListener(this, paramContext));
            } else if (buttonStr.equals(paramContext.getString(R.string.text_settings_type_wifi))) {
                settingsButton.setImageDrawable(paramContext.getResources().getDrawable(R.drawable.settings_wifi));
                settingsButton.setOnClickListener(new WifiSettingsClickListener(this, paramContext));
            }
        } else {
            ImageButton settingsButton = (ImageButton) mSettingsViewContainer.findViewById(R.id.settings_button);
            View mSettingsLinearLayoutContainer = mSettingsViewContainer.findViewById(R.id.layout_settings);
            // Only the bottom padding is zeroed; the other three sides keep their inflated values.
            mSettingsLinearLayoutContainer.setPadding(mSettingsLinearLayoutContainer.getPaddingLeft(),
                    mSettingsLinearLayoutContainer.getPaddingTop(),
                    mSettingsLinearLayoutContainer.getPaddingRight(),
                    0);
            settingsButton.setVisibility(View.GONE);
        }
        ViewCreatorResult viewCreatorResult = new ViewCreatorResult();
        viewCreatorResult.setView(mSettingsViewContainer);
        viewCreatorResult.setViewName("SettingsViewName");
        return viewCreatorResult;
    }
}
