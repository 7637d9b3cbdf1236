/*
 * Keeps a ScrollAdjustLayout in step with its children. Removing the child at the last index adds
 * that child's measured height to the layout's extra height. Each added child gets a pre-draw hook
 * that reports the child once, before it is drawn.
 */
package com.oppo.speechassist.main;

import android.view.View;
import android.view.ViewGroup;

final class ChildHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    final ScrollAdjustLayout owner;

    ChildHierarchyListener(ScrollAdjustLayout scrollAdjustLayout) {
        this.owner = scrollAdjustLayout;
    }

    @Override
    public final void onChildViewRemoved(View view, View view1) {
        ViewGroup viewGroup = (ViewGroup)view;
        if (viewGroup.getChildCount() - 1 == viewGroup.indexOfChild(view1)) {
            owner.setExtraHeight(owner.extraHeight + view1.getMeasuredHeight());
        }
    }

    @Override
    public final void onChildViewAdded(View view, View view1) {
        // A new listener is made for each child, and it unregisters itself after its first
        // callback.
        view1.getViewTreeObserver().addOnPreDrawListener(new ChildPreDrawListener(this, view1));
    }

}
