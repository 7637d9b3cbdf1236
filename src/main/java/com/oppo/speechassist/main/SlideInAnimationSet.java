package com.oppo.speechassist.main;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * A set of animations for sliding in.
 */
public final class SlideInAnimationSet extends AnimationSet {

    /** Duration of the move animation. */
    private int moveDuration = 300;

    /** Duration of the slide animation. */
    private int slideDuration = 500;

    /** Second argument of the move animation. */
    private float moveFromY;

    /** First argument of the move animation. */
    private float moveFromX;

    /** Third argument of the move animation. */
    private float moveToX;

    /** Fourth argument of the move animation. */
    private float moveToY;

    /** The start X-delta of the slide animation. */
    private float fromXDelta;

    /** The start Y-delta of the slide animation. */
    private float fromYDelta;

    /** The end X-delta of the slide animation. */
    private float toXDelta;

    /** The end Y-delta of the slide animation. */
    private float toYDelta;

    public SlideInAnimationSet(float moveFromX, float moveToX, float moveToY, float slideFromX) {
        // False gives each child animation its own interpolator instead of one shared by the set.
        // All three run together: move for 300 ms, slide for 500 ms, fade in for 200 ms.
        super(false);
        this.fromXDelta = slideFromX;
        this.toXDelta = 0;
        this.moveFromX = moveFromX;
        // The move always starts at Y 0. Its arguments are passed in the order fromX, fromY, toX,
        // toY.
        this.moveFromY = 0;
        this.moveToX = moveToX;
        this.moveToY = moveToY;
        MoveAnimation moveAnimation = new MoveAnimation(this.moveFromX, this.moveFromY, this.moveToX, this.moveToY);
        moveAnimation.setDuration(moveDuration);
        // Only the move animation holds its end state after the set finishes.
        moveAnimation.setFillAfter(true);
        moveAnimation.setInterpolator(new DecelerateInterpolator());
        // fromYDelta and toYDelta are never assigned, so they stay 0 and the slide is horizontal
        // only, from slideFromX back to 0.
        TranslateAnimation moveAnimation2 = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        moveAnimation2.setDuration(slideDuration);
        moveAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        addAnimation(moveAnimation);
        addAnimation(moveAnimation2);
        addAnimation(alphaAnimation);
    }

}
