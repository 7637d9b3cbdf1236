/*
 * Controls a recognition engine's start, stop and destroy steps, links the engine to a SpeechCore,
 * and sets its result callback.
 */
package com.oppo.speechassist.engine.service;

public interface RecognizerControl {
    void startEngine();

    void bindCore(SpeechCore core);

    void setResultCallback(MapRequestCallback caller);

    void stopEngine();

    void destroyEngine();
}
