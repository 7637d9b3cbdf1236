/*
 * Read-only view of a speech engine's state: three yes/no checks and an int status code.
 */
package com.oppo.speechassist.engine.service;

public interface EngineState {
    boolean isRecognizing();

    boolean isWaitingInput();

    boolean isWaking();

    int getStatus();
}
