/*
 * Runnable that sets the button's volume indicator as its background and starts that drawable's
 * animation.
 */
package com.oppo.speechassist.main;

final class StartButtonAnimationTask
	implements Runnable
{
	final MainButton button;
	
	StartButtonAnimationTask(MainButton mainButton)
    {
		button = mainButton;
    }
	
	public final void run()
	{
		button.setBackgroundDrawable(button.volumeIndicator);
		button.volumeIndicator.start();
	}
}
