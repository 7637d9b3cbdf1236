package com.oppo.speechassist.action;

import android.content.Context;

import com.oppo.speechassist.engine.DefaultActionFilter;
import com.oppo.speechassist.engine.Validator;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.InteractiveBroadcasts;

/**
 * Waits for the answer to "who is the message for": once the question is spoken it listens again,
 * and the answer goes to CONTACTS tagged previousOper = message_oper.
 */
final class MessageOperFilter extends DefaultActionFilter implements Validator {
    final SmsAction action;

    MessageOperFilter(SmsAction action) {
        this.action = action;
    }

    @Override
    public final boolean onPrepare(Session session, Context context) {
        if (session.getInfo() != ActionType.SMS) {
            session.putAttribute("previousOper", "message_oper");
            session.setInfo(ActionType.CONTACTS);
        }
        action.session.removeListener(this);
        return false;
    }

    @Override
    public final boolean onExecute(Session session, Context context) {
        action.session.removeListener(this);
        InteractiveBroadcasts.sendCompleted(context);
        return true;
    }

    @Override
    public final boolean onFinish(Session session, Context context) {
        session.removeListener(this);
        InteractiveBroadcasts.sendCompleted(context);
        return true;
    }

    @Override
    public final boolean isReady() {
        action.engine.removeValidator(this);
        action.engine.start();
        return true;
    }

    @Override
    public final boolean isCancelled() {
        action.engine.removeValidator(this);
        action.engine.start();
        return true;
    }
}
