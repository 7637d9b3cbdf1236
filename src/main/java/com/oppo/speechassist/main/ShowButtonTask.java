/*
 * Runnable that puts the button into its idle state, passing true.
 */
package com.oppo.speechassist.main;

final class ShowButtonTask
	implements Runnable
{
	final MainButton button;
	
	ShowButtonTask(MainButton mainButton)
    {
		button = mainButton;
    }
	
	public final void run()
	{
		button.setIdleState(true);
	}
}
