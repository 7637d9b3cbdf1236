/*
 * Delayed task that CardHostImpl.createButtonView posts 500 ms after adding a close button; when
 * run, it asks the card to apply a 30 dp bottom margin to that button's view.
 */
package com.oppo.speechassist.card;

import android.view.View;

import com.oppo.speechassist.main.TipBubble;
import com.oppo.speechassist.util.AssistUtils;

final class CardHideTask implements Runnable {
    final CardHostImpl owner;
    View view;
    TipBubble card;
 
    public CardHideTask(CardHostImpl owner, View view, TipBubble card) {
        this.owner = owner;
        this.view = view;
        this.card = card;
    }
    
    @Override
    public void run() {
        int extraBottomMargin = AssistUtils.dipToPx(owner.context, 30.0F);
        card.applyBottomMargin(view, extraBottomMargin);
    }
}
