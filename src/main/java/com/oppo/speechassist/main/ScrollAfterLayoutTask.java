/*
 * Runnable that scrolls the listener's scroll view to its bottom; ScrollOnLayoutListener queues it
 * as the container's pending runnable.
 */
package com.oppo.speechassist.main;

final class ScrollAfterLayoutTask
	implements Runnable
{
	final ScrollOnLayoutListener layoutListener;
	
	ScrollAfterLayoutTask(ScrollOnLayoutListener scrollonlayoutlistener)
    {
		this.layoutListener = scrollonlayoutlistener;
    }
	
	public final void run()
	{
		layoutListener.scrollView.scrollToBottom();
	}
}
