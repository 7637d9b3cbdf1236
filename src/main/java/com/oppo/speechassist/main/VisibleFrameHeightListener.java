/*
 * One-shot layout listener that stores in bottomMargin the height of the visible window frame
 * minus 98 dip, then unregisters itself.
 */
package com.oppo.speechassist.main;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.oppo.speechassist.util.AssistUtils;

final class VisibleFrameHeightListener
	implements ViewTreeObserver.OnGlobalLayoutListener
{
	final MainScrollView scrollView;
	
	VisibleFrameHeightListener(MainScrollView scrollview)
	{
		scrollView = scrollview;
	}
	
	public final void onGlobalLayout()
	{
		Rect rect = new Rect();
		scrollView.getWindowVisibleDisplayFrame(rect);
		int i = AssistUtils.dipToPx(scrollView.getContext(), 98F);
		scrollView.bottomMargin = rect.bottom - rect.top - i;
		// Removed after the first layout pass, so bottomMargin is measured once per registration.
		scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
