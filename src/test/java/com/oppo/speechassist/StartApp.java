package com.oppo.speechassist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command's host: launches Main the way the launcher does and prints what its screen
 * shows. Run it with the README's start command; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        ShadowLooper.idleMainLooper();
        System.out.println("== screen");
        print(controller.get().getWindow().getDecorView(), "");
    }

    /** Prints the shown views that carry text or a description, indented by depth. */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String label = null;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            label = ((TextView) view).getText().toString();
        } else if (view.getContentDescription() != null) {
            label = view.getContentDescription().toString();
        }
        if (label != null) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + label);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
