/*
 * Completes TipBubble.applyBottomMargin once the text view has been measured. It adds the spacer
 * and the bottom view using the now known height, then unregisters so it acts on one layout only.
 */
package com.oppo.speechassist.main;

import android.view.View;
import android.view.ViewTreeObserver;

final class TipPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TipBubble tip;

    final View view;
    final int bottomMargin;

    TipPositionListener(TipBubble tip, View view, int bottomMargin) {
        this.tip = tip;
        this.view = view;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public final void onGlobalLayout() {
        tip.addSpaceAndView(view, this.bottomMargin, tip.messageView.getMeasuredHeight());
        tip.messageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
