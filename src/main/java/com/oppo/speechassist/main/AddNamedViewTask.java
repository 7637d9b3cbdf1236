/*
 * Runnable that hides help, trims old views, watches the view's layout, adds it to the container,
 * records it under its key in namedViews, then drops the stacked view at its position.
 */
package com.oppo.speechassist.main;

import android.view.View;

final class AddNamedViewTask
	implements Runnable
{
	final View view;
	final String key;
	final int position;
	final MainScrollView scrollView;
	
	AddNamedViewTask(MainScrollView mainscrollview, int i, View view1, String s)
	{
		scrollView = mainscrollview;
		position = i;
		view = view1;
		key = s;
	}
	
	public final void run()
	{
		scrollView.hideHelp();
		scrollView.trimOldViews();
		scrollView.addLayoutWatcher(position, view);
		scrollView.container.requestAdjust();
		scrollView.container.addView(view);
		scrollView.namedViews.put(key, view);
		scrollView.removeStackedView(position);
	}
}
