/*
 * Queued task that swaps the view stored under oldKey for a new view at the same child index and
 * stores it under newKey. The lookup and index are read when the task runs. A missing oldKey
 * leaves both the container and the map unchanged.
 */
package com.oppo.speechassist.main;

import android.view.View;

final class RenameViewTask implements Runnable {
	final View view;

	final String oldKey;

	final String newKey;

	final MainScrollView owner;

	RenameViewTask( MainScrollView owner, String oldKey, String newKey, View view ) {
		this.owner = owner;
		this.oldKey = oldKey;
		this.newKey = newKey;
		this.view = view;
	}

	@Override
	public final void run() {
		View oldView = (View) this.owner.namedViews.get( this.oldKey );
		int index = this.owner.container.indexOfChild( oldView );
		if ( oldView != null ) {
			this.owner.namedViews.remove( this.oldKey );
			this.owner.namedViews.put( this.newKey, this.view );
			this.owner.container.removeViewAt( index );
			this.owner.container.requestAdjust();
			this.owner.container.addView( this.view, index );
		}
	}
}
