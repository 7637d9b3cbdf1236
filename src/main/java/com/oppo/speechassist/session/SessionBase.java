/*
 * Abstract base that stores a session's state, action, recognition result, info and handler, and
 * returns them through final getters that subclasses cannot override. Attributes, engine,
 * callbacks, listeners and release are left to subclasses. The public fields can be assigned by
 * any code that holds the object, so the getters return whatever was last written.
 */
package com.oppo.speechassist.session;

import android.os.Handler;

import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.engine.info.Action;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.engine.info.ActionType;

/**
 * Holds information shared by all Session implementations. This class helps
 * Session implementations to handle common information.
 *
 */
public abstract class SessionBase implements Session {
    protected transient CardHost state;

    public Action action;

    public RecognizeResult result;

    public ActionType info;

    public int count;

    protected transient Handler handler;

    protected SessionBase() {
    }

    @Override
    public final CardHost getState() {
        return state;
    }

    @Override
    public final Action getAction() {
        return action;
    }

    @Override
    public final RecognizeResult getResult() {
        return result;
    }

    @Override
    public final Handler getHandler() {
        return handler;
    }

    @Override
    public final ActionType getInfo() {
        return info;
    }

}
