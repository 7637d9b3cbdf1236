/*
 * Runnable that stops any running overlay, builds a new InterpolatedFrameAnimation for frameCount,
 * sets it as the button background and starts it.
 */
package com.oppo.speechassist.main;

final class StartAnimationTask
	implements Runnable
{
	final MainButton button;
	final int frameCount;
	
	StartAnimationTask(MainButton mainButton, int frameCount)
    {
		button = mainButton;
		this.frameCount = frameCount;
    }
	 
	 public final void run()
	 {
		 if(button.overlay != null)
			 button.overlay.stop();
		 button.overlay = new InterpolatedFrameAnimation(frameCount, button.getContext());
		 button.setBackgroundDrawable(button.overlay);
		 button.overlay.start();
	 }
}
