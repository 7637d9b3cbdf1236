package com.oppo.speechassist.session;

import android.content.Context;

import com.oppo.speechassist.engine.info.RecognizeResult;

/**
 * Creates and manages recognition sessions.
 *
 */
public interface SessionManager {

    /**
     * Creates a session.
     */
    public Session createSession(RecognizeResult lastResult);

    /**
     * Initializes a session.
     */
    void initSession(Session session, Context context);

    /**
     * Registers a session.
     */
    public void registerSession(Session newSession);

}
