/*
 * Checks that running a CardTimerCallback on a card takes its button off the card. The button is
 * added with applyBottomMargin, which also adds a spacer tagged "space". Running the callback must
 * hide the button and remove both views.
 */
package com.oppo.speechassist.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import com.oppo.speechassist.AppHost;
import com.oppo.speechassist.Main;
import com.oppo.speechassist.R;
import com.oppo.speechassist.main.MainScrollView;
import com.oppo.speechassist.main.TipBubble;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CardTimerCallbackTest {

    @Test
    public void closeOnClickTimerTakesTheButtonOffTheCard() {
        Main main = AppHost.launch().get();
        MainScrollView scroll = (MainScrollView) main.findViewById(R.id.main_view_controller);
        TipBubble card = scroll.createTipWithFlags("hello", 1, 0x11);
        // Lets the main-looper work posted by createTipWithFlags run before the button is added.
        ShadowLooper.idleMainLooper();
        ImageButton button = new ImageButton(main);
        card.applyBottomMargin(button, 30);
        ShadowLooper.idleMainLooper();
        ViewGroup container = (ViewGroup) card.getContainer();
        assertTrue(container.indexOfChild(button) >= 0);
        // The spacer that applyBottomMargin adds alongside the button.
        assertNotNull(container.findViewWithTag("space"));

        CardTimerCallback callback = new CardTimerCallback(new Handler(Looper.getMainLooper()), false, true);
        callback.view = button;
        callback.card = card;
        // An empty runnable, so nothing follows the close.
        callback.postTimerRunnable = new Runnable() {
            public void run() {
            }
        };
        // Called directly instead of waiting for the timer to fire.
        callback.run();
        // The removal is posted to the main looper, so it is idled before the views are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(-1, container.indexOfChild(button));
        assertNull(container.findViewWithTag("space"));
    }
}
