/*
 * One-shot validator added in BluetoothHelper's dialog branch. Whichever of isReady or isCancelled
 * is called first removes it from the engine, sends the completed broadcast and returns true.
 */
package com.oppo.speechassist.action;

import android.content.Context;

import com.oppo.speechassist.engine.Validator;
import com.oppo.speechassist.util.InteractiveBroadcasts;

final class CompletionValidator implements Validator {
    final BluetoothHelper outer;
    /**
     * The context passed to action, used only for the completed broadcast.
     */
    final Context context;

    CompletionValidator(BluetoothHelper outer, Context context) {
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final boolean isReady() {
        // outer.engine is assigned in action before this validator is created.
        outer.engine.removeValidator(this);
        InteractiveBroadcasts.sendCompleted(context);
        return true;
    }

    @Override
    public final boolean isCancelled() {
        outer.engine.removeValidator(this);
        InteractiveBroadcasts.sendCompleted(context);
        return true;
    }
}
