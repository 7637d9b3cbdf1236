/*
 * Maps a scene number to one of three app cards, reading the requested app name from the session's
 * appName attribute. Scene 1 builds a search card through AppSearchHelper, scene 2 builds an
 * installed-app card from the session's engine, and scene 3 builds a list card from the session's
 * searchList attribute. Each card's name joins the app name with a fixed suffix, and any other
 * scene returns null.
 */
package com.oppo.speechassist.card;

import android.content.Context;
import android.view.View;

import com.oppo.speechassist.helper.appsearch.AppHelper;
import com.oppo.speechassist.helper.appsearch.AppInstalledViewBuilder;
import com.oppo.speechassist.helper.appsearch.AppListViewBuilder;
import com.oppo.speechassist.helper.appsearch.AppSearchHelper;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.Logger;

import java.util.ArrayList;

public final class AppViewCreator implements ViewCreator {
	
	@Override
	public final ViewCreatorResult createView(int index, Session session, Context context) {
		Logger.info("jdoe AppViewCreater", "createView()");
		
		View view = null;
		String appName = (String)session.getAttribute("appName");
		Logger.debug("jdoe AppViewCreater", "appName: " + appName);
		ViewCreatorResult viewCreatorResult = null;
		
		switch (index) {
		case 1:
			AppSearchHelper appSearchHelper = new AppSearchHelper(context, session);
			viewCreatorResult = new ViewCreatorResult();
			view = appSearchHelper.getAppSearchView(appName);
			viewCreatorResult.setView(view);
			// Only this case passes the name through AppHelper.getAppName before adding the
			// suffix; the other two cases use the raw attribute.
			viewCreatorResult.setViewName(AppHelper.getAppName(appName) + "appSearchView");
			break;
		case 2:
			AppInstalledViewBuilder appInstalledViewBuilder = new AppInstalledViewBuilder(
					context, session.getEngine());
			viewCreatorResult = new ViewCreatorResult();
			view = appInstalledViewBuilder.getAppInstalledView2(appName);
			viewCreatorResult.setView(view);
			viewCreatorResult.setViewName(appName + "appInstalledView");
			break;
		case 3:
			AppListViewBuilder appListViewBuilder = new AppListViewBuilder(context, session);
			viewCreatorResult = new ViewCreatorResult();
			// The searchList attribute is cast to a raw ArrayList, so its elements reach the
			// builder without a type check.
			view = appListViewBuilder.getAppListView2(appName, (ArrayList)session
							.getAttribute("searchList"));
			viewCreatorResult.setView(view);
			viewCreatorResult.setViewName(appName + "appListView");
			break;
		default:
			break;
		}
		return viewCreatorResult;
	}
}
