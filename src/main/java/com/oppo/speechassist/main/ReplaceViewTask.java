/*
 * Queued task that puts newView where oldView was and drops key from namedViews without storing
 * newView. index was taken when the task was queued, and a null oldView makes the task do nothing.
 */
package com.oppo.speechassist.main;

import android.view.View;

final class ReplaceViewTask implements Runnable {
	final View oldView;
	final String key;
	final View newView;
	final int index;
	final MainScrollView owner;

	ReplaceViewTask( MainScrollView owner, View oldView, String key, View newView, int index ) {
		this.owner = owner;
		this.oldView = oldView;
		this.key = key;
		this.newView = newView;
		this.index = index;
	}

	@Override
	public final void run() {
		if ( oldView != null ) {
			owner.container.removeView( oldView );
			owner.namedViews.remove( key );
			owner.container.requestAdjust();
			owner.container.addView( newView, index );
		}
	}
}
