/*
 * One-shot frame animation that plays MainButton.animFrames backwards from index i-1 down to 1,
 * with each frame held longer than the one before.
 */
package com.oppo.speechassist.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.view.animation.AccelerateInterpolator;

final class InterpolatedFrameAnimation
	extends AnimationDrawable
{
	public InterpolatedFrameAnimation(int i, Context context)
	{
		loadFrames(i, context);
	}
	
	private void loadFrames(int i, Context context)
	{
		Resources resources = context.getResources();
		AccelerateInterpolator accelerateinterpolator = new AccelerateInterpolator();
		for(int j = i - 1; j > 0; j--)
		{
			// With its default factor the interpolator returns input squared, so each frame lasts
			// 20*((i-j)^2+1) ms; for i=3, index 2 runs 40 ms, then index 1 runs 100 ms, and index
			// 0 is never added.
			float f = accelerateinterpolator.getInterpolation(i - j);
			addFrame(resources.getDrawable(com.oppo.speechassist.main.MainButton.animFrames[j]), (int)(20F * (f + 1.0F)));
		}
		
		setOneShot(true);
	}
}
