package com.oppo.speechassist.util;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.oppo.speechassist.main.PivotAnimation;

public final class ViewAnimator {

    /**
     * Sets a pivot animation on the view, using half of its height as the third argument.
     */
    public static void playPivotAnimation(View view, float fromDegrees,
            float toDegrees, float pivotY, Animation.AnimationListener l) {
        // Half the current height; this is 0 if the view has not been laid out yet.
        float r = view.getHeight() / 2.0F;
        PivotAnimation m = new PivotAnimation(
                fromDegrees, toDegrees, r, pivotY);
        m.setAnimationListener(l);
        // setAnimation only attaches the animation; it runs when the view is next drawn.
        attachAnimation(view, m);
    }

    /**
     * Cards are built on the action threads; newer Android wants a looper on the thread that sets
     * an animation, so it is set on the UI thread, before the view is first drawn.
     */
    private static void attachAnimation(final View view, final Animation animation) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setAnimation(animation);
            }
        });
    }

    /**
     * Applies entrance animation to a view. 
     * 
     */
    public static void playEntranceAnimation(View v) {

        // A null view is ignored.
        if (null != v) {
            // Slides down from 25 px above while fading in; both parts last 400 ms.
            TranslateAnimation mOpenAnimation = new TranslateAnimation(0, 0, -25, 0);
            mOpenAnimation.setDuration(400);
            AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
            alphaAnim.setDuration(400);
            // true makes the set's AccelerateInterpolator drive both child animations.
            AnimationSet mOpenAnimSet = new AnimationSet(true);
            mOpenAnimSet.setInterpolator(new AccelerateInterpolator());
            mOpenAnimSet.addAnimation(alphaAnim);
            mOpenAnimSet.addAnimation(mOpenAnimation);
            mOpenAnimSet.setAnimationListener(null);
            attachAnimation(v, mOpenAnimSet);
        }
    }
}
