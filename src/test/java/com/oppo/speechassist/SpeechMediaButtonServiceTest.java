/*
 * Checks that a home double-press broadcast starts Main only while the keyguard is not in
 * restricted input mode. While the mode is on, another app is put on top, a long headset press and
 * a double-press are sent, and no activity may start. Once the mode is cleared, a single
 * double-press must start Main.
 */
package com.oppo.speechassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The headset button and the home double-press, delivered to the manifest's receiver as Android
 * delivers them (the presses from Main's start are in ServicesFromMainTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechMediaButtonServiceTest {

    @Test
    public void homeDoublePressLaunchesTheAppAndNothingActsWhileLocked() {
        Context app = RuntimeEnvironment.getApplication();
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // Restricted input mode is how the shadowed keyguard reports the locked state.
        shadowOf(keyguard).setinRestrictedInputMode(true);
        ServicesFromMainTest.onTop("com.example.other");
        // A 1500 ms press with another app on top launches Main when unlocked
        // (ServicesFromMainTest), so here it must do nothing as well.
        ServicesFromMainTest.press(1500);
        app.sendBroadcast(new Intent("android.intent.action.HOME_DOUBLE_CLICK"));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes what it returns, so null means neither broadcast started
        // any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        shadowOf(keyguard).setinRestrictedInputMode(false);
        app.sendBroadcast(new Intent("android.intent.action.HOME_DOUBLE_CLICK"));
        shadowOf(Looper.getMainLooper()).idle();
        // The same broadcast now starts Main, so only the lock state differs between the halves.
        assertEquals(Main.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
