/*
 * Posted by ReminderCommandHandler for a "today" query. When run, it shows reminder details using
 * the creator's content, title and time as they are at that moment, not as they were when the task
 * was posted.
 */
package com.oppo.speechassist.card;

import android.content.Context;

import com.oppo.speechassist.helper.ReminderHelper;
import com.oppo.speechassist.session.Session;

final class ReminderDetailShowTask implements Runnable {
    final ReminderCommandHandler owner;
    final Session session;
    final Context context;

    ReminderDetailShowTask(ReminderCommandHandler owner, Session session, Context context) {
        this.owner = owner;
        this.session = session;
        this.context = context;
    }

    @Override
    public void run() {
        // The view name "mRemindersView" is the same one ReminderShowTask passes.
        ReminderHelper.showReminderDetails(session, context,
                "mRemindersView", owner.creator.content, owner.creator.title, owner.creator.time);
    }
}
