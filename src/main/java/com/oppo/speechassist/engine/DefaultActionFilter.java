/*
 * Base ActionFilter whose enabled, blocking and reason-code queries are final and return false.
 * Subclasses can change only the prepare, execute and finish hooks, which also return false until
 * overridden. handlesCode therefore rejects every reason code.
 */
package com.oppo.speechassist.engine;

import android.content.Context;

import com.oppo.speechassist.session.Session;

/**
 * {@link ActionFilter} 的默认实现,所有方法均返回 false
 */
public abstract class DefaultActionFilter implements ActionFilter {

    @Override
    public final boolean isEnabled2() {
        return false;
    }

    @Override
    public final boolean handlesCode(int reasonCode) {
        return false;
    }

    @Override
    public final boolean isBlocking() {
        return false;
    }

    @Override
    public boolean onPrepare(Session session, Context context) {
        return false;
    }

    @Override
    public boolean onExecute(Session session, Context context) {
        return false;
    }

    @Override
    public boolean onFinish(Session session, Context context) {
        return false;
    }
}
