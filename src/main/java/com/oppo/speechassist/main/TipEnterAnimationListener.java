/*
 * When a normal tip's entering animation ends, reports the container as drawn. If the tip was
 * created persistent, it also starts loading dots after the text.
 */
package com.oppo.speechassist.main;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

final class TipEnterAnimationListener extends AnimationListenerAdapter {

    final TipBubble tip;

    private final ViewGroup container;

    private final TextView textView;

    TipEnterAnimationListener(TipBubble tip, ViewGroup container, TextView textView) {
        this.tip = tip;
        this.container = container;
        this.textView = textView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        tip.callback.onViewDrawn(container);
        // Detached so the listener fires only once, even if the animation is reused.
        animation.setAnimationListener(null);
        if (tip.persistent) {
            // start the loading dots
            tip.dotsTimer = new LoadingDotsTimer(textView);
            // Stored on the tip so that dismiss can cancel it and restore the text.
            tip.dotsTimer.start();
        }
    }

}
