/*
 * Runnable that writes a debug log line and then sets the held button enabled.
 */
package com.oppo.speechassist.main;

import com.oppo.speechassist.util.Logger;

final class EnableButtonTask
	implements Runnable
{
	final MainButton button;
	
	EnableButtonTask(MainButton mainButton)
    {
		button = mainButton;
    }
	
	public final void run()
	{
		Logger.debug("MainButton", "set button enable true");
		button.setEnabled(true);
	}
}
