/*
 * Checks the static call helpers of IncomingCallAndMessage against the shared PhoneLine. Each call
 * test rings a SIM slot through PhoneLine.get(), runs one helper, and reads the result back from
 * the line's flags and from getSimStateGemini for that slot. The last test rings nothing and only
 * compares the ringtone URIs that getRing returns for one contact on each slot.
 */
package com.oppo.callandmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.oppo.standin.telephony.PhoneLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallAndMessageTest {

    @Test
    public void answerCallPicksUpTheRingingCall() {
        PhoneLine.get().ring(0);
        // The ringing state is asserted first, so the OFFHOOK check after answerCall shows a
        // change of state rather than a state the slot already had.
        assertEquals(TelephonyManager.CALL_STATE_RINGING, IncomingCallAndMessage.getSimStateGemini(0));
        IncomingCallAndMessage.answerCall();
        assertTrue(PhoneLine.get().wasAnswered());
        assertEquals(TelephonyManager.CALL_STATE_OFFHOOK, IncomingCallAndMessage.getSimStateGemini(0));
    }

    @Test
    public void endCallHangsUp() {
        PhoneLine.get().ring(1);
        IncomingCallAndMessage.endCall();
        assertTrue(PhoneLine.get().wasEnded());
        // Ending must not be recorded as an answer, so both flags are checked.
        assertFalse(PhoneLine.get().wasAnswered());
    }

    @Test
    public void silenceOnlyStopsTheRinger() {
        PhoneLine.get().ring(0);
        IncomingCallAndMessage.silenceInComingRing();
        assertFalse(PhoneLine.get().isRingerOn());
        // The call on slot 0 stays RINGING; only the ringer flag drops.
        assertEquals(TelephonyManager.CALL_STATE_RINGING, IncomingCallAndMessage.getSimStateGemini(0));
    }

    @Test
    public void contactWithoutOwnRingUsesTheDefaultOfItsSim() {
        // The test expects contact id 5 to fall back per slot: slot 0 to the system default
        // ringtone URI, slot 1 to a separate settings URI.
        assertEquals(Settings.System.DEFAULT_RINGTONE_URI.toString(),
                IncomingCallAndMessage.getRing(RuntimeEnvironment.getApplication(), 5L, 0));
        assertEquals("content://settings/system/ringtone_sim2",
                IncomingCallAndMessage.getRing(RuntimeEnvironment.getApplication(), 5L, 1));
    }
}
