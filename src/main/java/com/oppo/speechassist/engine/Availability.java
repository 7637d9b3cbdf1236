/*
 * Single-method availability check, accepted by SpeechEngine.cancel(Availability).
 */
package com.oppo.speechassist.engine;

public interface Availability {
    boolean isAvailable();
}
