/*
 * Checks the guidance activity: its pager holds five pages with one dot each, the back key is
 * consumed without finishing it, and the finish button on the last page closes it.
 */
package com.oppo.speechassist.helper.helpinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import com.oppo.speechassist.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HelpGuidanceViewTest {

    @Test
    public void fivePagesWithDotsBackIsSwallowedAndTheLastButtonCloses() {
        HelpGuidanceView guide = Robolectric.buildActivity(HelpGuidanceView.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.help_quick_pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, ((ViewGroup) guide.findViewById(R.id.help_quick_dot_container)).getChildCount());

        // onKeyDown returning true means the key was handled here, so the default back handling
        // that would finish the activity does not run.
        assertTrue(guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(guide.isFinishing());

        ((android.view.View) guide.pages.get(4)).findViewById(R.id.help_quick_bt_finish).performClick();
        // The finishing check follows an idle of the main looper, so any work the click posted has
        // run first.
        ShadowLooper.idleMainLooper();
        assertTrue(guide.isFinishing());
    }
}
