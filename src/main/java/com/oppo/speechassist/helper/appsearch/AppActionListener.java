/*
 * Validator that, when the speech engine invokes either of its callbacks, detaches itself from the
 * engine and passes its stored index and context to AppHelper.onReplyFinished. Either callback
 * therefore ends this registration.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.Context;

import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.Validator;

public final class AppActionListener implements Validator {
    /**
     * Index handed unchanged to AppHelper.onReplyFinished.
     */
    private final int appIndex;
    private final Context context;
    private final SpeechEngine session;

    public AppActionListener(int appIndex, Context context, SpeechEngine session) {
        this.appIndex = appIndex;
        this.context = context;
        this.session = session;
    }

    @Override
    public final boolean isCancelled() {
        // Both callbacks do the same thing: unregister this validator, run the action for the index
        // and report true.
        session.removeValidator(this);
        AppHelper.onReplyFinished(appIndex, context);
        return true;
    }

    @Override
    public final boolean isReady() {
        // The validator is removed before the action runs, so the engine no longer holds it while
        // the action executes.
        session.removeValidator(this);
        AppHelper.onReplyFinished(appIndex, context);
        return true;
    }
}
