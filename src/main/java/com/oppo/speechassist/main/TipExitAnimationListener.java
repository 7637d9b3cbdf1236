/*
 * When the warning tip's pivot animation ends, reports its container to the tip's callback. It
 * then detaches itself from the animation, so it runs once.
 */
package com.oppo.speechassist.main;

import android.view.ViewGroup;
import android.view.animation.Animation;

final class TipExitAnimationListener extends AnimationListenerAdapter {

    final TipBubble tip;
    private final ViewGroup container;

    TipExitAnimationListener(TipBubble tip, ViewGroup container) {
        this.tip = tip;
        this.container = container;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        tip.callback.onViewDrawn(container);
        animation.setAnimationListener(null);
    }
}
