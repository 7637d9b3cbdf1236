/*
 * Posted by ReminderCommandHandler for a "remind" query; when run on the session's handler, it
 * asks ReminderHelper to show the reminder list under the name "mRemindersView".
 */
package com.oppo.speechassist.card;

import android.content.Context;

import com.oppo.speechassist.helper.ReminderHelper;
import com.oppo.speechassist.session.Session;

final class ReminderShowTask implements Runnable {
    final ReminderCommandHandler owner;
    final Session session;
    final Context context;

    ReminderShowTask(ReminderCommandHandler owner, Session session, Context context) {
        this.owner = owner;
        this.session = session;
        this.context = context;
    }

    @Override
    public void run() {
        ReminderHelper.showReminders(session, context,
                "mRemindersView");
    }
}
