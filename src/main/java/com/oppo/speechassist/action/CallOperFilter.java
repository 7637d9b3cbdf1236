/*
 * Action filter that TelephoneAction installs when a result has neither a name nor numbers. On
 * prepare it turns a non-TELEPHONE follow-up into a CONTACTS request tagged
 * previousOper=call_oper. Each of its three callbacks removes the filter, so it acts on only one
 * step.
 */
package com.oppo.speechassist.action;

import android.content.Context;

import com.oppo.speechassist.engine.DefaultActionFilter;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.InteractiveBroadcasts;

final class CallOperFilter extends DefaultActionFilter {
    final TelephoneAction action;

    CallOperFilter(TelephoneAction action, byte ignored) {
        this(action);
    }

    private CallOperFilter(TelephoneAction action) {
        this.action = action;
    }

    @Override
    public final boolean onPrepare(Session session, Context context) {
        if (session.getInfo() != ActionType.TELEPHONE) {
            session.putAttribute("previousOper", "call_oper");
            session.setInfo(ActionType.CONTACTS);
        }
        // Removed through action.session, the session TelephoneAction stored when it added this
        // filter.
        action.session.removeListener(action.callOperFilter);
        // Prepare returns false, while onExecute and onFinish return true after sending the
        // completed broadcast.
        return false;
    }

    @Override
    public final boolean onExecute(Session session, Context context) {
        action.session.removeListener(action.callOperFilter);
        InteractiveBroadcasts.sendCompleted(context);
        return true;
    }

    @Override
    public final boolean onFinish(Session session, Context context) {
        // Uses the callback's session rather than action.session.
        session.removeListener(action.callOperFilter);
        InteractiveBroadcasts.sendCompleted(context);
        return true;
    }
}
