/*
 * Click handler for the close button that CardHostImpl.createButtonView puts on a card: a click
 * releases the session, then hides the button and drops this listener.
 */
package com.oppo.speechassist.card;

import android.view.View;

import com.oppo.speechassist.session.Session;

final class CardCloseClickListener implements View.OnClickListener {
    final CardHostImpl owner;
    final Session session;

    CardCloseClickListener(CardHostImpl owner, Session session) {
        this.owner = owner;
        this.session = session;

    }

    @Override
    public void onClick(View v) {
        // With no session the click does nothing and the button stays visible.
        if (session != null) {
            session.release();
            v.setVisibility(View.GONE);
            v.setOnClickListener(null);
        }
    }    
}
