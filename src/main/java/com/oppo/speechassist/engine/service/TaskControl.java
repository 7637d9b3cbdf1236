/*
 * Minimal contract for a task that can be started and stopped.
 */
package com.oppo.speechassist.engine.service;

public interface TaskControl {
    void startTask();

    void stopTask();
}
