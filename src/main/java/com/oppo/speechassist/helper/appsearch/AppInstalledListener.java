/*
 * Speech reply filter for the installed-app view. After the view builder registers it, it reads
 * the recognized text and either opens the app or takes the download-failure path, depending on
 * which keyword strings the text contains. Every callback first removes the builder's static
 * installedListener from the session, so the filter handles one reply.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.Context;

import com.oppo.speechassist.engine.DefaultActionFilter;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.InteractiveBroadcasts;
import com.oppo.speechassist.util.Logger;

final class AppInstalledListener extends DefaultActionFilter {
	private final String appName;
	final AppInstalledViewBuilder owner;

	public AppInstalledListener(AppInstalledViewBuilder appInstalledViewBuilder, String appName) {
		owner = appInstalledViewBuilder;
		this.appName = appName;
	}

    @Override
    public final boolean onPrepare(Session session, Context context) {
		Logger.info("lmorel AppInstalledView", "Listener: onResults(Session session)");
		Logger.debug("lmorel AppInstalledView", "appName: " + appName);

		boolean flag = false;
		String result = session.getResult().getText();
		Logger.debug("lmorel AppInstalledView", "listenContent: " + result);

		// Unregisters before matching, so the listener is dropped even when no keyword matches and
		// false is returned.
		session.removeListener(AppInstalledViewBuilder.installedListener);

		if (result != null) {
			String openWord = context.getString(2131361999);
			String openWord1 = context.getString(2131362004);
			String art = context.getString(2131362000);

			// The two open keywords are checked first: text that contains an open word and also
			// the third string opens the app.
			if (result.contains(openWord1) || result.contains(openWord)) {
				AppHelper.openApp2(appName, context);
				flag = true;
			} else if (result.contains(art)) {
				AppHelper.handleDownloadFailure(appName+"appInstalledView", context);
				flag = true;
			}
		}

        return flag;
    }

    @Override
    public final boolean onExecute(Session session, Context context) {
		session.removeListener(AppInstalledViewBuilder.installedListener);
		InteractiveBroadcasts.sendCompleted(context);

		return true;
    }

	@Override
	public final boolean onFinish(Session session, Context context) {
		session.removeListener(AppInstalledViewBuilder.installedListener);
		InteractiveBroadcasts.sendCompleted(context);

		return true;
	}

}
