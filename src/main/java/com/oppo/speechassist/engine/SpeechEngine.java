/*
 * Control surface for the speech engine: lifecycle calls, cancellation by Session or Availability,
 * text input, and registration of Validator and ActionFilter objects. DefaultSession forwards
 * listener registration and release to it. ActionTask calls stop() when a task is cancelled.
 */
package com.oppo.speechassist.engine;

import android.content.Intent;

import com.oppo.speechassist.engine.service.EngineState;
import com.oppo.speechassist.session.Session;

/**
 * 引擎控制器接口
 */
public interface SpeechEngine {

    void handleIntent(Intent intent);

    void setEnabled(boolean enabled);

    EngineState getService();

    void reset();

    boolean isRunning();

    void start();

    void stop();

    void cancel(Availability availability);

    void cancel(Session session);

    void pause();

    void resume();

    void destroy();

    void setText(String text);

    void removeValidator(Validator validator);

    void addValidator(Validator validator);
    
    void clear();
    
    void release();

    void removeListener(ActionFilter actionListener);

    void addListener(ActionFilter actionListener);
    
}
