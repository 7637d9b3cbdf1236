package com.oppo.speechassist.session;

import android.os.Handler;

import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.ActionFilter;
import com.oppo.speechassist.engine.info.Action;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.engine.info.ActionType;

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
    public CardHost getState();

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
    public ActionType getInfo();

    /**
     * Sets info.
     */
    public void setInfo(ActionType info);

    /**
     * Gets current Engine.
     */
    public SpeechEngine getEngine();

    /**
     * Adds a callback.
     */
    public void addCallback(Callback callback);

    /**
     * Adds an ActionFilter to this session.
     */
    public void addListener(ActionFilter filter);

    /**
     * Removes a filter earlier passed to addFilter.
     */
    public void removeListener(ActionFilter filter);

    /**
     * Releases resources.
     */
    public void release();
}
