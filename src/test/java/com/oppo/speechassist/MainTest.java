package com.oppo.speechassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void startsWithSpeakButtonAndHelpPanel() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertNotNull(main.speakButton);
        View help = main.findViewById(R.id.help_info_view_id);
        assertEquals(View.GONE, help.getVisibility());
        main.findViewById(R.id.main_help).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, help.getVisibility());
        assertNotNull(main.findViewById(R.id.main_settings));
    }

    @Test
    public void backAsksBeforeExit() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }
}
