/*
 * After the view added at the tip's bottom lays out, reports the whole tip container to the tip's
 * callback once. It then removes itself from that view's observer.
 */
package com.oppo.speechassist.main;

import android.view.View;
import android.view.ViewTreeObserver;

final class TipRemoveListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TipBubble tip;

    final View view;

    TipRemoveListener(TipBubble tip, View view) {
        this.tip = tip;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        tip.callback.onViewDrawn(tip.container);
        this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
