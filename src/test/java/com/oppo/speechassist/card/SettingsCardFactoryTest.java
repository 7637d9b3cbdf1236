/*
 * Builds SettingsCardFactory cards from four session attributes. It checks that a wifi button
 * opens the wifi settings, and that a false button state with no equipment hides both the button
 * and the equipment label.
 */
package com.oppo.speechassist.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.impl.DefaultSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsCardFactoryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every card must come back under the view name "SettingsViewName".
     */
    private View card(Boolean buttonState, String equipment, String buttonStr) {
        DefaultSession session = new DefaultSession();
        session.putAttribute("ButtonState", buttonState);
        session.putAttribute("DoneStr", "done");
        session.putAttribute("EquipNameStr", equipment);
        session.putAttribute("ButtonStr", buttonStr);
        ViewCreatorResult result = new SettingsCardFactory().createView(0, session, app);
        assertEquals("SettingsViewName", result.getViewName());
        return result.getView();
    }

    @Test
    public void wifiButtonOpensWifiSettings() {
        // The button text equals the wifi settings type string, which chooses the wifi settings
        // screen.
        View view = card(true, "phone", app.getString(R.string.text_settings_type_wifi));
        assertEquals("phone", ((TextView) view.findViewById(R.id.settings_equipment)).getText().toString());
        view.findViewById(R.id.settings_button).performClick();
        // Robolectric records started activities instead of launching them; a click that started
        // nothing would give null here.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, intent.getAction());
    }

    @Test
    public void noButtonAndNoEquipmentHidesBoth() {
        View view = card(false, null, null);
        assertEquals("done", ((TextView) view.findViewById(R.id.settings_done_str)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.settings_equipment).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.settings_button).getVisibility());
        // With both hidden, the layout's bottom padding is 0.
        assertEquals(0, view.findViewById(R.id.layout_settings).getPaddingBottom());
    }
}
