// Stand-in for the phone's call state behind the hidden ITelephony: per-SIM call state
// (TelephonyManager.CALL_STATE_*), ringing and the ringer, and a record of answered/ended calls.
package com.oppo.standin.telephony;

import android.telephony.TelephonyManager;

public class PhoneLine implements ITelephony {
    private static final PhoneLine LINE = new PhoneLine();

    private final int[] state = new int[2];
    private boolean ringerOn;
    private boolean answered;
    private boolean ended;

    public static PhoneLine get() {
        return LINE;
    }

    /** An incoming call rings on the given SIM. */
    public synchronized void ring(int simId) {
        state[simId] = TelephonyManager.CALL_STATE_RINGING;
        ringerOn = true;
        answered = false;
        ended = false;
    }

    public synchronized boolean wasAnswered() {
        return answered;
    }

    public synchronized boolean wasEnded() {
        return ended;
    }

    public synchronized boolean isRingerOn() {
        return ringerOn;
    }

    @Override
    public synchronized int getCallStateGemini(int simId) {
        return state[simId];
    }

    @Override
    public synchronized void answerRingingCall() {
        for (int i = 0; i < state.length; i++) {
            if (state[i] == TelephonyManager.CALL_STATE_RINGING) {
                state[i] = TelephonyManager.CALL_STATE_OFFHOOK;
                answered = true;
                ringerOn = false;
            }
        }
    }

    /**
     * Returns nothing in this stub, unlike Android's hidden ITelephony, whose endCall returns a
     * boolean telling whether a call was ended.
     */
    @Override
    public synchronized void endCall() {
        for (int i = 0; i < state.length; i++) {
            if (state[i] != TelephonyManager.CALL_STATE_IDLE) {
                state[i] = TelephonyManager.CALL_STATE_IDLE;
                ended = true;
            }
        }
        ringerOn = false;
    }

    @Override
    public synchronized boolean isRinging() {
        return state[0] == TelephonyManager.CALL_STATE_RINGING || state[1] == TelephonyManager.CALL_STATE_RINGING;
    }

    @Override
    public synchronized void silenceRinger() {
        ringerOn = false;
    }
}
