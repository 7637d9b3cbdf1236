/*
 * Runnable that hides help, trims old views, watches the view's layout, adds it to the container
 * after requesting an adjust, then removes the stacked view at its position.
 */
package com.oppo.speechassist.main;

import android.view.View;

final class AddViewTask2
	implements Runnable
{
	final View view;
	final int position;
	final MainScrollView scrollView;
	
	AddViewTask2(MainScrollView mainscrollview, int i, View view1)
	{
		scrollView = mainscrollview;
		position = i;
		view = view1;
	}
	
	public final void run()
	{
		scrollView.hideHelp();
		scrollView.trimOldViews();
		scrollView.addLayoutWatcher(position, view);
		scrollView.container.requestAdjust();
		scrollView.container.addView(view);
		scrollView.removeStackedView(position);
	}
}
