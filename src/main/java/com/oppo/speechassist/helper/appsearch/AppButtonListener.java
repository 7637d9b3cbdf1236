/*
 * Routes a click on an app result button to one of three actions for a single app name, chosen by
 * the button's view id: install, open or open the store. The install and open paths first call
 * AppHelper.prepareEngine with a listener, which resets a running engine or resumes a paused one
 * before the app action runs.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.oppo.speechassist.util.Logger;

public final class AppButtonListener implements OnClickListener {
	String appName;
	Context context;

	public AppButtonListener(String appName, Context context) {
		this.appName = appName;
		this.context = context;
	}


	@Override
	public final void onClick(View view) {
		Logger.debug("jdoe AppHelper", "ButtonOnClickListenner.onClick");
		Logger.debug("jdoe AppHelper", "appName: " + this.appName);
		ImageButton button = (ImageButton) view;
		// The view is cast to ImageButton, so this listener must only be attached to ImageButtons.
		// An id outside the three handled cases does nothing.
		switch (button.getId()) {
        case 2131558412:
        		Logger.debug("jdoe AppHelper", "app_search_install");
        		AppHelper.prepareEngine(AppSearchHelper.listener);
        		AppHelper.downloadApp2(this.appName, this.context);
        		break;
	      case 2131558402:
				AppHelper.prepareEngine(AppInstalledViewBuilder.installedListener);
				AppHelper.openApp2(this.appName, this.context);
				break;
	      case 2131558413:
	    	  	Logger.debug("jdoe AppHelper", "app_search_store");
				AppHelper.openAppByPackage(this.appName,
						"com.oppo.market", this.context);
				break;
		default:
			break;
		}
	}
}
