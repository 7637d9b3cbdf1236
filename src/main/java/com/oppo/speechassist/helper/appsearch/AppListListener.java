/*
 * Speech reply filter for the app-choice list. It opens the first entry whose label appears in the
 * recognized text, or takes the failure path when the text contains a particular keyword. Each
 * callback first removes the builder's static listener, so the filter reacts to one reply.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.Context;

import com.oppo.speechassist.engine.DefaultActionFilter;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.InteractiveBroadcasts;
import com.oppo.speechassist.util.Logger;

import java.util.ArrayList;

final class AppListListener extends DefaultActionFilter {
	private final String appName;
	private final ArrayList items;
	final AppListViewBuilder owner;

	public AppListListener(AppListViewBuilder builder, String appName, ArrayList arraylist) {
		owner = builder;
		this.appName = appName;
		items = arraylist;
	}

    @Override
    public final boolean onPrepare(Session session, Context context) {
    	Logger.info("lmorel AppListView", "Listener: onResults(Session session)");
    	Logger.debug("lmorel AppListView", "appName: " + appName);

    	boolean flag= false;
    	String result = session.getResult().getText();
    	Logger.debug("lmorel AppListView", "listenContent: " + result);
    	session.removeListener(AppListViewBuilder.listener);

    	// The keyword check takes precedence, so text containing it never opens an entry even if a
    	// label also matches. Matching is a case-insensitive substring test in list order. For
    	// example, with labels "Map" and "Maps", the reply "open maps" contains both, so whichever
    	// sits earlier in the list is opened.
    	if (result != null && !result.contains(context.getString(2131362000))) {
            for (int i = 0; i < items.size(); i++) {
            	AppInfo appInfo = (AppInfo) items.get(i);
            	if (result.toLowerCase().contains(appInfo.label.toLowerCase())) {
                    AppHelper.openAppInfo((AppInfo) items.get(i), context);
                    flag = true;
                    break;
                }
            }
        } else if (result != null && result.contains(context.getString(2131362000))) {
            AppHelper.handleDownloadFailure(appName+"appListView", context);
            flag = true;
        }

        // False when the text is null or no label matches; the listener has already been removed
        // by then.
        return flag;
    }

    @Override
    public final boolean onExecute(Session session, Context context) {
		session.removeListener(AppListViewBuilder.listener);
		InteractiveBroadcasts.sendCompleted(context);
        return true;
    }

	@Override
	public final boolean onFinish(Session session, Context context) {
		session.removeListener(AppListViewBuilder.listener);
		InteractiveBroadcasts.sendCompleted(context);
        return true;
    }

}
