/*
 * Static introduction screen: it only inflates its layout and gives the action bar a home arrow
 * that acts as the back key.
 */
package com.oppo.speechassist.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.oppo.speechassist.R;

public class SettingIntroduce extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings_introduce_view);
		
		final ActionBar actionBar = getActionBar();
		if(actionBar != null){
			// XOR with the mask flips only the home-as-up bit and keeps the other display options.
			actionBar.setDisplayOptions(actionBar.getDisplayOptions()^ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
		}

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
	        case android.R.id.home:{
	        	// Sends BACK down and then up through dispatchKeyEvent, so home closes the screen
	        	// as the back key would; the method returns true.
	        	KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
				dispatchKeyEvent(keyEvent);
				KeyEvent keyEvent2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
				dispatchKeyEvent(keyEvent2);
				break;
			}
	        default:{
	            result = super.onOptionsItemSelected(item);
	            break;
			}
		}
		return result;
	}
}
