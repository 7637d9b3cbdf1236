/*
 * About screen: shows this package's versionName in the version text and wires the introduce
 * button to IntroduceClickListener, while Up is turned into a Back key press.
 */
package com.oppo.speechassist.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.util.Logger;

public class SettingAbout extends Activity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_about_view);
    	Logger.info("stork SettingAbout", "SettingAbout onCreate()");

		final ActionBar actionBar = getActionBar();
		if(actionBar != null)
		{
            // XOR flips the current home-as-up bit and the mask limits the change to that bit.
            final int options = actionBar.getDisplayOptions() ^ ActionBar.DISPLAY_HOME_AS_UP;
            actionBar.setDisplayOptions(options, ActionBar.DISPLAY_HOME_AS_UP);
        }


    	TextView version = (TextView)findViewById(R.id.settings_version_text);
    	PackageInfo pkgInfo;
    	// Starts empty so the text view shows nothing if the lookup throws NameNotFoundException.
    	String local_version = "";
		try {
			pkgInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
			local_version = pkgInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	version.setText(local_version);

		Button introduce = (Button)findViewById(R.id.settings_introduce_button);

		introduce.setOnClickListener(new IntroduceClickListener(this));
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// A Back down and up pair goes through normal key dispatch, so Up behaves as Back,
			// which by default finishes the activity.
			this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	        this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
