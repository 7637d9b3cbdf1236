/*
 * Adds a tip view to the owner's container when the posted message runs. Help is hidden and the
 * oldest child trimmed first. The flag-2 layout watcher is hooked before the add, and flag 64 then
 * removes the stacked view.
 */
package com.oppo.speechassist.main;

import android.view.View;

final class AddViewDelayedTask implements Runnable {
	final View view;
	final int index;
	final MainScrollView owner;

	AddViewDelayedTask( MainScrollView owner, int index, View view ) {
		this.owner = owner;
		this.index = index;
		this.view = view;
	}

	@Override
	public final void run() {
		this.owner.hideHelp();
		this.owner.trimOldViews();
		this.owner.addLayoutWatcher( this.index, this.view );
		this.owner.container.requestAdjust();
		this.owner.container.addView( this.view );
		this.owner.removeStackedView( this.index );
	}
}
