/*
 * Runnable that smooth-scrolls to the full vertical scroll range, then clears the scroll view's
 * pendingScroll field.
 */
package com.oppo.speechassist.main;

final class ScrollToBottomTask
	implements Runnable
{
	final MainScrollView scrollView;
	
	ScrollToBottomTask(MainScrollView mainscrollview)
    {
		scrollView = mainscrollview;
    }
	
	public final void run()
	{
		scrollView.smoothScrollTo(0, scrollView.getVerticalScrollRange());
		scrollView.pendingScroll = null;
	}
}
