/*
 * Session callback built by CardHostImpl.createButtonView that holds the card, its close button
 * and the pending margin task; when the session runs it, it posts a CardTimerTask so the undo work
 * happens on the host's handler thread.
 */
package com.oppo.speechassist.card;

import android.os.Handler;
import android.view.View;

import com.oppo.speechassist.main.TipBubble;
import com.oppo.speechassist.session.Callback;

final class CardTimerCallback implements Callback {
    TipBubble card;
    View view;
    Runnable postTimerRunnable;
    
    boolean autoClose;
    boolean closeOnClick;
    final Handler handler;

    public CardTimerCallback(Handler handler, boolean autoClose, boolean closeOnClick) {
        this.autoClose = autoClose;
        this.closeOnClick = closeOnClick;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        handler.post(new CardTimerTask(this));
    }
}
