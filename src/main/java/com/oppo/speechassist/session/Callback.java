package com.oppo.speechassist.session;

/**
 * Task handed to Session.addCallback; run takes no arguments and returns nothing.
 */
public interface Callback {
    /**
     * Runs the callback.
     */
    void run();
}
