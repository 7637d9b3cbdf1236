/*
 * After the tip's text view first lays out, plays a pivot animation sized from its measured width.
 * When that animation ends, the tip's callback gets the container. The listener then unregisters,
 * so it acts once.
 */
package com.oppo.speechassist.main;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import com.oppo.speechassist.util.ViewAnimator;

/**
 * An OnGlobalLayoutListener to run the entering animation once the tip text
 * view is measured and laid out.
 */
final class TipAnimatedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TipBubble tip;
    final boolean animated;

    final ViewGroup container;

    final TextView textView;

    TipAnimatedLayoutListener(TipBubble tip, TextView textView, ViewGroup container) {
        this.tip = tip;
        this.animated = true;
        this.textView = textView;
        this.container = container;
    }

    @Override
    public final void onGlobalLayout() {
        if (animated) {
            // The measured width is known only after layout, which is why this runs from a layout
            // listener.
            ViewAnimator.playPivotAnimation(textView, -60.0f, textView.getMeasuredWidth(),
                    (float)-12, new TipExitAnimationListener(tip, container));
        } else {
            tip.callback.onViewDrawn(container);
        }
        // Removed after the first call, so later layouts do not replay the animation.
        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
