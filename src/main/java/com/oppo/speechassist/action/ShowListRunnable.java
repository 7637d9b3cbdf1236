/*
 * Posted by TelephoneAction to the session handler so that postView(1, 20) for the session runs on
 * that handler's thread.
 */
package com.oppo.speechassist.action;

import com.oppo.speechassist.session.Session;

final class ShowListRunnable implements Runnable {
    final TelephoneAction action;
    final Session session;

    ShowListRunnable(TelephoneAction action, Session session) {
        this.action = action;
        this.session = session;
    }

    @Override
    public final void run() {
        session.getState().postView(1, 20, session);
    }
}
