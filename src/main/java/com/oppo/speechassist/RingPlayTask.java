/*
 * Keeps the ringtone going while a call rings. Each run plays the ringtone under ringLock if it
 * exists and is not already playing, then calls scheduleRing, which reposts this task. Once
 * callState is no longer ringing, the run does nothing and the repetition ends.
 */
package com.oppo.speechassist;

import android.telephony.TelephonyManager;

import com.oppo.speechassist.engine.service.SpeechLog;

final class RingPlayTask implements Runnable {

    final IncomingCallReceiver.CallService service;

    RingPlayTask(IncomingCallReceiver.CallService service)
    {
        this.service = service;
    }

    public final void run() {
        if (IncomingCallReceiver.CallService.callState == TelephonyManager.CALL_STATE_RINGING) {
            // The lock keeps the isPlaying check and play() together against other code using the
            // same ringtone under ringLock.
            synchronized (this.service.ringLock) {
                SpeechLog.log("post ring +++++++++++++++++2");
                if (this.service.ringtone != null && !this.service.ringtone.isPlaying()) {
                    SpeechLog.log("post ring +++++++++++++++++3");
                    this.service.ringtone.play();
                }
            }
            this.service.scheduleRing();
        }
    }
}
