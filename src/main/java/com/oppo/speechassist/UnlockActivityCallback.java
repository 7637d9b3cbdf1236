/*
 * Wake-listener stub for UnlockAwaitingWakeService: isAwaiting marks speech as running, and
 * isAwake stops awaiting, clears that flag and launches Main in a new task.
 */
package com.oppo.speechassist;

import android.content.Intent;

import com.oppo.speechassist.engine.service.AwaitingWakeListenerStub;

final class UnlockActivityCallback extends AwaitingWakeListenerStub {
    private final UnlockAwaitingWakeService service;

    UnlockActivityCallback(UnlockAwaitingWakeService service) {
        this.service = service;
    }

    @Override
    public final boolean isListening() {
        return false;
    }

    @Override
    public final boolean isAwaiting() {
        service.speechRunning = true;
        return false;
    }

    @Override
    public final boolean isAwake() {
        Intent intent = new Intent(service, Main.class);
        // NEW_TASK is needed because the activity is started from a Service context rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("start_type", 1);
        // Main shows itself over the keyguard when start_type is 1.
        service.stopAwaiting();
        service.speechRunning = false;
        service.startActivity(intent);

        // Returns true only here; the other two checks report false.
        return true;
    }
}
