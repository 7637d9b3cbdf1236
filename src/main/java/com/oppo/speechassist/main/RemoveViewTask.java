/*
 * Runnable that asks the container to adjust and then removes the view, in the same
 * adjust-before-change order as the add tasks.
 */
package com.oppo.speechassist.main;

import android.view.View;

final class RemoveViewTask
	implements Runnable
{
	final View view;
	final MainScrollView scrollView;
	
	RemoveViewTask(MainScrollView mainscrollview, View view1)
    {
		scrollView = mainscrollview;
		view = view1;
    }
	
	public final void run()
	{
		scrollView.container.requestAdjust();
		scrollView.container.removeView(view);
	}
}
