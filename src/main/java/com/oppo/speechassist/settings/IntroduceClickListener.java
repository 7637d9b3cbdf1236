/*
 * On click, opens the SettingIntroduce screen from the about screen with an explicit intent that
 * names its target class.
 */
package com.oppo.speechassist.settings;

import android.content.Intent;
import android.view.View;

final class IntroduceClickListener implements View.OnClickListener {
	
	IntroduceClickListener(SettingAbout s) {
		about = s;
	}
	
	final SettingAbout about;
	
	@Override
	public final void onClick(View v) {
		Intent ni = new Intent();
		ni.setClass(about, SettingIntroduce.class);
		about.startActivity(ni);
	}

}
