/*
 * Validator that TelephoneAction adds to the session engine alongside its CallOperFilter when it
 * prompts with call_oper.
 */
package com.oppo.speechassist.action;

import com.oppo.speechassist.engine.Validator;

/**
 * Both callbacks remove this validator, restart the engine for the next utterance and return
 * true.
 */
final class CallOperValidator implements Validator {
    final TelephoneAction action;

    CallOperValidator(TelephoneAction action, byte ignored) {
        this(action);
    }

    private CallOperValidator(TelephoneAction action) {
        this.action = action;
    }

    @Override
    public final boolean isReady() {
        // engine is set by TelephoneAction before this validator is created; the null check covers
        // a call made without it.
        if (action.engine != null) {
            action.engine.removeValidator(this);
            action.engine.start();
        }
        return true;
    }

    @Override
    public final boolean isCancelled() {
        if (action.engine != null) {
            action.engine.removeValidator(this);
            action.engine.start();
        }

        return true;
    }
}
