/*
 * Applies download UI updates for one app on the looper it is given, looking up that app's
 * progress bar, text and button in AppSearchHelper's maps by app name. Message what 0 carries an
 * Integer percent, what 1 carries a drawable for the button image, and what 2 carries a background
 * drawable and disables clicks.
 */
package com.oppo.speechassist.helper.appsearch;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadProgressHandler extends Handler {

	String appName;

	public DownloadProgressHandler(String appName, Looper looper) {
		super(looper);
		this.appName = appName;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
        case 0:
        		ProgressBar progressBar = (ProgressBar) AppSearchHelper.progressBars
        			.get(this.appName);
        		TextView progressText = (TextView) AppSearchHelper.progressTexts
				.get(this.appName);
        		int progress = ((Integer) message.obj).intValue();
        		// A negative value leaves both the bar and the text unchanged. A value of 42 sets
        		// the bar to 42 and the text to "42%".
        		if (progress >= 0) {
        			progressBar.setProgress(progress);
        			progressText.setText(progress + "%");
        		}
        		break;
      case 1:
        		ImageButton button = (ImageButton) AppSearchHelper.downloadButtons
        			.get(this.appName);
        		button.setImageDrawable((Drawable) message.obj);
        		break;
      case 2:
        		ImageButton button2 = (ImageButton) AppSearchHelper.downloadButtons
        			.get(this.appName);
        		button2.setClickable(false);
        		button2.setBackgroundDrawable((Drawable) message.obj);
        		break;
		}
		super.handleMessage(message);
	}
}
