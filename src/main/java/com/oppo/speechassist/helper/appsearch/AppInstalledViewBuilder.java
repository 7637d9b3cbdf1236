/*
 * Builds the button shown for an already installed app and arms a speech listener for it.
 * getAppInstalledView2 inflates a layout and sizes and places its button in dip converted to
 * pixels. It wires a click listener, stores a new AppInstalledListener in the static
 * installedListener and adds it to the engine. Because the field is static, each call replaces the
 * instance that the reply callbacks later remove.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.util.AssistUtils;
import com.oppo.speechassist.util.Logger;

public final class AppInstalledViewBuilder {
	private final Context context;
	private final SpeechEngine session;
	public static AppInstalledListener installedListener;

	public AppInstalledViewBuilder(Context context, SpeechEngine session) {
		this.context = context;
		this.session = session;
	}

	public final View getAppInstalledView2(String appName) {
		Logger.info("lmorel AppInstalledView", "getAppInstalledView()");

		LayoutInflater factory = LayoutInflater.from(context);
		View appInstalledView = factory.inflate(2130903041, null);
		ImageButton button = (ImageButton) appInstalledView.findViewById(2131558402);

		// Sizes are given in dip and converted to pixels for the screen density, so the button
		// keeps one physical size across screens.
		int width = AssistUtils.dipToPx(context, 118.667F);
		int height = AssistUtils.dipToPx(context, 30.0F);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		lp.gravity = 83;
		// The left margin and top padding are converted the same way as the size.
		lp.leftMargin = AssistUtils.dipToPx(context, 10.0F);

		button.setLayoutParams(lp);
		button.setPadding(0, AssistUtils.dipToPx(context, 2.0F), 0, 0);
		button.setOnClickListener(new AppButtonListener(appName, context));
		// The listener is stored before it is registered, so its own callbacks can find it through
		// this static field to remove it.
		installedListener = new AppInstalledListener(this, appName);
		session.addListener(installedListener);
		// Returns the button, not the inflated root view, taken out of it so the tip can add it.
		((FrameLayout) appInstalledView).removeView(button);
		return button;
	}
}
