/*
 * A vertical LinearLayout that reports itself taller than its children by extraHeight, which gives
 * its ScrollView more room to scroll. The hierarchy listener grows extraHeight when the last child
 * is removed. After requestAdjust, the next measure with a last child not tagged 2 shrinks it by
 * that child's height. Each measure also posts, then clears, the pending runnable.
 */
package com.oppo.speechassist.main;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A helper layout to display a vertical line of views, and adjust the scroll
 * view's scrolling bound according to its child views' layout change.
 */
public final class ScrollAdjustLayout extends LinearLayout {

    public ScrollAdjustLayout(Context context, ScrollView scrollView) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        this.scrollView = scrollView;
        setOnHierarchyChangeListener(new ChildHierarchyListener(this));
    }

    ScrollView scrollView;
    int extraHeight;

    @Override
    protected final void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        View child = getChildAt(getChildCount() - 1);
        int type = 0;
        if (child != null) {
            Object obj = child.getTag();
            if (obj instanceof Integer) {
                type = ((Integer)obj).intValue();
            }
            if (extraHeight > 0 
                    && type != 2
                    && needsAdjust) {
                // E.g. extraHeight 300 and a new last child 120 high leave 180. A 400 high child
                // would give -100, which is clamped to 0.
                extraHeight -= child.getMeasuredHeight();
                if (extraHeight < 0) {
                    extraHeight = 0;
                }
                // One subtraction per requestAdjust, so measuring the same child again does not
                // subtract twice.
                needsAdjust = false;
            }
        }
        // Only the height is padded: e.g. children 800 high with extraHeight 180 give 980.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + extraHeight);
        post(pendingRunnable);
        // Cleared after posting, so each runnable handed to setPendingRunnable is posted by one
        // measure only.
        pendingRunnable = null;
    }

    private boolean needsAdjust;
    
    public final void setExtraHeight(int height2) {
        extraHeight = height2;
    }

    public final void requestAdjust() {
        needsAdjust = true;
    }

    private Runnable pendingRunnable;

    public final void setPendingRunnable(Runnable runnable) {
        removeCallbacks(pendingRunnable);
        // A runnable replaced before any measure has posted it is simply dropped.
        pendingRunnable = runnable;
    }
}
