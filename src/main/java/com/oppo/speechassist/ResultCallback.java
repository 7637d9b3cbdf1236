/*
 * Binder listener stub that relays the speech service's onStart and onStop calls to the wrapped
 * SessionListener.
 */
package com.oppo.speechassist;

import com.oppo.speechassist.engine.SessionListener;
import com.oppo.speechassist.engine.service.SpeechServiceBinderListenerStub;

final class ResultCallback extends SpeechServiceBinderListenerStub {
    private final EngineCallback outer;
    /**
     * Receives every forwarded start and stop event; this stub keeps no state of its own.
     */
    private final SessionListener result;

    ResultCallback(EngineCallback outer, SessionListener result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public final void onStart() {
        this.result.onStart();
    }

    @Override
    public final void onStop() {
        this.result.onStop();
    }
}
