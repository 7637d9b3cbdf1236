/*
 * Supplies empty start and repeat callbacks, so subclasses only need to write onAnimationEnd.
 */
package com.oppo.speechassist.main;

import android.view.animation.Animation;

public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
