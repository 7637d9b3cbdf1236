/*
 * Runnable that clears the background drawable of the button's icon view by setting it to null.
 */
package com.oppo.speechassist.main;

final class ClearBackgroundTask
	implements Runnable
{
	final MainButton button;
	
	ClearBackgroundTask(MainButton mainButton) {
    	button = mainButton;
    }
	
	public final void run()
	{
		button.iconView.setBackgroundDrawable(null);
	}
}
