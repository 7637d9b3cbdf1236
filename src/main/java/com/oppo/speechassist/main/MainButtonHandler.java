/*
 * Handler that maps message codes to button states: 2 goes to record, 3 to recognize, and 4 shows
 * the helpview text and goes idle; other codes change nothing.
 */
package com.oppo.speechassist.main;

import android.os.Handler;
import android.os.Message;

final class MainButtonHandler
	extends Handler
{
	final MainButton button;
	
	MainButtonHandler(MainButton mainButton)
    {
		button = mainButton;
    }
	
	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		default:
			break;
		case 2:
			button.setRecordState();
			break;
		case 3:
			button.setRecognizeState();
			break;
		case 4:
			button.speechState.showText("helpview", 0);
			// The idle flag stays false unless obj is a Boolean, so a null obj counts as false.
			boolean flag = false;
			if(msg.obj instanceof Boolean)
				flag = ((Boolean)msg.obj).booleanValue();
			button.setIdleState(flag);
			break;
		}
		super.handleMessage(msg);
	}
}
