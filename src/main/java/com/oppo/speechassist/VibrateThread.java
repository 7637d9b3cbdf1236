/*
 * Vibrates in a loop while the call service's vibrating flag stays true. vibrate returns without
 * waiting, so each 2 s cycle is about 1 s of vibration and 1 s of quiet, and clearing the flag
 * takes effect within one cycle.
 */
package com.oppo.speechassist;

import android.os.SystemClock;

final class VibrateThread extends Thread {

    final IncomingCallReceiver.CallService service;

    private VibrateThread(IncomingCallReceiver.CallService service)
    {
        this.service = service;
    }

    /**
     * The byte argument is ignored and only selects this package-visible constructor.
     */
    VibrateThread(IncomingCallReceiver.CallService service, byte obj)
    {
        this(service);
    }

    @Override
    public final void run() {
        while (service.vibrating) {
            service.vibrator.vibrate(1000);
            SystemClock.sleep(2000);
        }
    }

}
