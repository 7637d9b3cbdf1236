/*
 * One-shot layout listener: if a new view plus the top stacked view is shorter than the scroll
 * view's bottomMargin, it pads the container by the shortfall, tags the view 2 and scrolls to the
 * bottom after relayout.
 */
package com.oppo.speechassist.main;

import android.view.View;
import android.view.ViewTreeObserver;

final class ScrollOnLayoutListener
	implements ViewTreeObserver.OnGlobalLayoutListener
{
	final View view;
	final MainScrollView scrollView;
	
	ScrollOnLayoutListener(MainScrollView mainscrollview, View view1)
    {
		scrollView = mainscrollview;
		view = view1;
    }
	
	public final void onGlobalLayout()
	{
		int i = view.getMeasuredHeight();
		View view1 = (View)scrollView.viewStack.peek();
		int j = i;
		if(view1 != null)
			j = i + view1.getMeasuredHeight();
		// Example: a bottomMargin of 800 with heights of 300 and 200 gives j=500, so extraHeight
		// grows by 300.
		if(scrollView.bottomMargin > j)
		{
			scrollView.container.setExtraHeight(scrollView.container.extraHeight + scrollView.bottomMargin - j);
			view.setTag(Integer.valueOf(2));
			scrollView.container.setPendingRunnable(new ScrollAfterLayoutTask(this));
			scrollView.container.requestLayout();
		}
		// Unregistered after the first pass whether or not padding was added, so it runs once.
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
