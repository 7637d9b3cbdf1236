/*
 * Animation listener that hides the scroll view when the animation it is attached to ends.
 */
package com.oppo.speechassist.main;

import android.view.animation.Animation;

final class HideOnAnimationEndListener
	extends AnimationListenerAdapter
{
	final MainScrollView scrollView;
	
	HideOnAnimationEndListener(MainScrollView mainscrollview)
    {
		scrollView = mainscrollview;
    }
	
	public final void onAnimationEnd(Animation animation)
	{
		// 8 is View.GONE, so the scroll view also stops taking layout space.
		scrollView.setVisibility(8);
	}
}
