package com.oppo.speechassist.session;

import android.os.Handler;

import com.oppo.speechassist.state.SessionState;
import com.oppo.speechassist.engine.Engine;
import com.oppo.speechassist.engine.EngineFilter;
import com.oppo.speechassist.engine.info.Action;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.engine.info.SessionInfo;

/**
 * Represents a recognition session.
 *
 */
public interface Session {

    /**
     * Puts an attribute to this Session.
     */
    public void putAttribute(String key, Object value);

    /**
     * Gets an attribute associated with this session.
     */
    public Object getAttribute(String key);

    /**
     * Returns current state of this session.
     */
    public SessionState getState();

    /**
     * Gets the current action.
     */
    public Action getAction();

    /**
     * Gets the recognition result.
     */
    public RecognizeResult getResult();

    /**
     * Gets the handler of this session.
     */
    public Handler getHandler();

    /**
     * Gets current info.
     */
    public SessionInfo getInfo();

    /**
     * Sets info.
     */
    public void setInfo(SessionInfo info);

    /**
     * Gets current Engine.
     */
    public Engine getEngine();

    /**
     * Adds a callback.
     */
    public void addCallback(Callback callback);

    /**
     * Adds an EngineFilter to this session.
     */
    public void addFilter(EngineFilter filter);

    /**
     * Removes a filter earlier passed to addFilter.
     */
    public void removeFilter(EngineFilter filter);

    /**
     * Releases resources.
     */
    public void release();
}
