/*
 * Action filter for reminder queries that shares a RemindersViewCreator's state: its engine,
 * pending count, observer and stored reminder fields. onPrepare picks a reaction from the query
 * text and posts any UI work to the session's handler. onExecute and onFinish both detach the
 * creator's observer and broadcast completion; they differ only in the value they return.
 */
package com.oppo.speechassist.card;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.DefaultActionFilter;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.InteractiveBroadcasts;

/*Handler for reminder related actions*/
public final class ReminderCommandHandler extends DefaultActionFilter {

    final RemindersViewCreator creator;

    public ReminderCommandHandler(RemindersViewCreator creator) {
        this.creator = creator;
    }

    /**
     * Matches the query against the "remind" string first, then the "today" string, so a query
     * holding both shows the list, then ok and cancel. Always returns true.
     */
    @Override
    public boolean onPrepare(final Session session, final Context context) {
        String text = session.getResult().getQueryText();

        Handler handler = session.getHandler();
        if (text.contains(context.getResources().getString(
                R.string.text_reminder_query_remind))) {
            // Both listing branches reset the creator and detach its observer before posting, so
            // the show task runs after that reset.
            creator.clear();
            session.removeListener(creator.observer);
            handler.post(new ReminderShowTask(this, session, context));
        } else if (text.contains(context.getResources().getString(
                R.string.text_reminder_query_today))) {
            creator.clear();
            session.removeListener(creator.observer);
            handler.post(new ReminderDetailShowTask(this, session, context));
        } else if (text.contains(context.getString(R.string.ok))
                || text.contains(context.getString(R.string.cancel))) {
            // A spoken ok or cancel does what the card's button does.
            final View.OnClickListener button = text.contains(context.getString(R.string.ok))
                    ? new ReminderConfirmListener(creator, session, context)
                    : new ReminderCancelListener(creator, session, context);
            // The listener is chosen now but runs later on the handler with a null view, so both
            // listeners must work without a view.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    button.onClick(null);
                }
            });
        } else {
            // Any other text counts as a reminder request: each one adds a validator and
            // increments pendingState.
            ReminderCallback callback = new ReminderCallback(this);
            creator.pendingState++;
            // creator.engine must already be set here, because the validator is added to it before
            // the session's engine replaces it below.
            creator.engine.addValidator(callback);
            // The first pending request shows the creating text; any later one, with pendingState
            // 2 or more, clears the creator and shows the cancelled text instead.
            if (creator.pendingState == 1) {
                creator.engine = session.getEngine();
                creator.engine.setText(context.getString(R.string.text_reminder_creating));
            } else {
                creator.clear();
                creator.engine = session.getEngine();
                creator.engine
                        .setText(context.getString(R.string.text_reminder_cancelled));
            }
        }
        return true;
    }

    @Override
    public boolean onExecute(Session session, Context context) {
        session.removeListener(creator.observer);
        InteractiveBroadcasts.sendCompleted(context);
        return false;
    }

    @Override
    public boolean onFinish(Session session, Context context) {
        session.removeListener(creator.observer);
        InteractiveBroadcasts.sendCompleted(context);
        return true;
    }
}
