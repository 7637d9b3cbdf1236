/*
 * Acts once for a child added to a ScrollAdjustLayout: on the child's first pre-draw it
 * unregisters itself. If the layout's scroll view implements ViewDrawnListener, it then reports
 * the child to it.
 */
package com.oppo.speechassist.main;

import android.view.View;
import android.view.ViewTreeObserver;

final class ChildPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ChildHierarchyListener listener; // for outer access
    final View child;

    ChildPreDrawListener(ChildHierarchyListener listener, View child) {
        this.listener = listener;
        this.child = child;
    }

    @Override
    public final boolean onPreDraw() {
        child.getViewTreeObserver().removeOnPreDrawListener(this);
        if (listener.owner.scrollView instanceof ViewDrawnListener) {
            ((ViewDrawnListener)listener.owner.scrollView).onViewDrawn(child);
        }
        // Returning true lets the pending draw go ahead.
        return true;
    }

}
