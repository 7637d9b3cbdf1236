/*
 * Scrolls so the target's bottom lands bottomMargin below the scroll top, then clears the owner's
 * pendingScroll. With no target it posts a ScrollByTask instead.
 */
package com.oppo.speechassist.main;

import android.view.View;

final class ScrollToViewTask implements Runnable {
    final MainScrollView owner;
    private View targetView;
    int scrollDelta;

    ScrollToViewTask(MainScrollView owner, View view) {
        this.owner = owner;
        this.targetView = view;
    }

    @Override
    public final void run() {
        if (this.targetView != null) {
            int viewBottom = this.targetView.getBottom();
            int offset = viewBottom - this.owner.bottomMargin;
            // bottom 1500 with margin 600 scrolls to 900. A negative offset, or a view already
            // within range, skips the scroll.
            if (offset < 0 || !this.owner.isBelowThreshold(viewBottom)) {
                this.owner.pendingScroll = null;
                return;
            }
            this.owner.smoothScrollTo(0, offset);
        } else {
            this.owner.post(new ScrollByTask(this));
        }
        this.owner.pendingScroll = null;
    }
}
