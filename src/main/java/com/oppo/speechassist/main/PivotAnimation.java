package com.oppo.speechassist.main;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Swings a view in about the vertical axis through pivotX: from the start angle past zero by the
 * overshoot, then back to rest.
 */
public class PivotAnimation extends Animation {

    /** Share of the duration spent before the overshoot turns back. */
    private static final float SWING_PART = 0.7f;

    private final float degrees;
    private final float pivotX;
    private final float pivotY;
    private final float overshoot;
    private final Camera camera = new Camera();

    public PivotAnimation(float degrees, float pivotX, float pivotY, float overshoot) {
        this.degrees = degrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.overshoot = overshoot;
        setDuration(400);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float angle;
        if (interpolatedTime < SWING_PART) {
            angle = degrees + (-overshoot - degrees) * (interpolatedTime / SWING_PART);
        } else {
            angle = -overshoot * (1 - (interpolatedTime - SWING_PART) / (1 - SWING_PART));
        }
        final Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(angle);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }
}
