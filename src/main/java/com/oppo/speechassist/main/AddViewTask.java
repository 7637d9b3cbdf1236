/*
 * Posted by createTip to add a tip's view to the list. Order matters: help closes and the list is
 * trimmed first. The flag-2 watcher is attached before addView, and the flag-64 stacked view is
 * removed only after the new one is in.
 */
package com.oppo.speechassist.main;

import android.view.View;

final class AddViewTask implements Runnable {
    final int index;
    final MainScrollView owner;
	final View view;

	AddViewTask( MainScrollView owner, int index, View view ) {
        this.owner = owner;
        this.index = index;
        this.view = view;
    }

    @Override
    public final void run() {
        owner.hideHelp();
        owner.trimOldViews();
        owner.addLayoutWatcher(this.index, this.view);
        this.owner.container.requestAdjust();
        this.owner.container.addView(this.view);
        owner.removeStackedView(this.index);
    }
}
