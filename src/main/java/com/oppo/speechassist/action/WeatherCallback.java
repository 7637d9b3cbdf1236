/*
 * Validator that, on either the cancelled or the ready callback, unregisters itself from the
 * engine, broadcasts completion and returns true.
 */
package com.oppo.speechassist.action;

import android.content.Context;

import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.Validator;
import com.oppo.speechassist.util.InteractiveBroadcasts;

final class WeatherCallback implements Validator {

    private final SpeechEngine engine;
    private final int type;
    private final Context context;

    public WeatherCallback(Context context, SpeechEngine engine) {
        // type is always 0 here, so both callbacks take the sendCompleted branch of their switch.
        type = 0;

        this.context = context;
        this.engine = engine;
    }
    
    @Override
    public boolean isCancelled() {
        // The validator removes itself before broadcasting; a null engine skips removal but still
        // broadcasts.
        if (engine != null) {
            engine.removeValidator(this);
        }
        switch (type) {
            case 0:
                InteractiveBroadcasts.sendCompleted(context);
                break;
            case 1:
                InteractiveBroadcasts.sendCompletedListenLastView(context);
                break;
            default:
                break;
        }
        return true;
    }
    @Override
    public boolean isReady() {
        if (engine != null) {
            engine.removeValidator(this);
        }
        switch (type) {
            case 0:
                InteractiveBroadcasts.sendCompleted(context);
                break;
            case 1:
                InteractiveBroadcasts.sendCompletedListenLastView(context);
                break;
            default:
                break;
        }
        return true;
    }
}
